/*
 * Base for the per-kind line parsers. parse drops lines carrying certain markers, creates the
 * subclass's node, and tokenises the line. parseNode then reads the id, parent and previous
 * references, the location and, for container nodes, a name, before handing the remaining tokens
 * to parseAttributes. A per-thread array of file names indexed by tree level lets later nodes
 * recover an enclosing file through lookupName. resetNames must run on the thread before the first
 * parse, since the array comes only from the thread-local.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clean.StringTokeniser;

public abstract class NodeParser {

	protected int offset;

	public NodeParser(int offset) {
		this.offset = offset;
	}

	public AstNode parse(String line, int level, Boolean isEndDecl) {

		if (line.contains("<scratch space>")
				|| line.contains("implicit referenced operator=")
				|| line.contains("implicit operator=")
				|| line.contains("invalid sloc") || line.contains("implicit referenced class")) {
			return null;
		}

		AstNode node = createNode();

		if (node == null)
			return null;

		// init node
		node.level = level;
		node.isEndDecl = isEndDecl;

		// tokenize and parse
		StringTokeniser st = new StringTokeniser(line, " ");
		st.mergeTokens();
		return parseNode(st, node);
	}

	protected AstNode parseNode(StringTokeniser st, AstNode node) {

		// get node id
		node.hexID = offset + st.next();

		String token = st.next();

		if ("parent".equals(token)) {
			node.parent = offset + st.next();
			token = st.next();
		}

		if ("previous".equals(token) || "prev".equals(token)) {
			node.previous = offset + st.next();
			token = st.next();
		}

		// A token not starting with "<" is consumed here without being stored.
		if (token.startsWith("<")) {
			node.setLocation(token);

		}

		if (node.isContainer())
			parseName(st, node);

		rememberName(node);

		parseAttributes(st, node);

		return node;
	}

	private static ThreadLocal<String[]> names = new ThreadLocal<String[]>();

	/**
	 * Records the file name at the node's level and clears deeper levels, so a later lookup does
	 * not see a name left by a finished subtree; levels of 50 or more are not stored.
	 */
	private void rememberName(AstNode a) {
		String[] da = names.get();

		if (a.locationFrom != null && a.locationFrom.fileName != null) {

			if (a.level < 50)
				da[a.level] = a.locationFrom.fileName;

			for (int u = a.level + 1, max = Math.min(50, a.level + 100); u < max; u++) {
				da[u] = null;
			}
		}
	}

	protected String lookupName(int level) {
		String[] da = names.get();

		// Walks upward from level to 1, never reading level 0, and returns the nearest recorded
		// name or null.
		for (int l = level; l > 0; l--) {
			if (da[l] != null)
				return da[l];
		}

		return null;
	}

	private void parseName(StringTokeniser st, AstNode node) {
		String name = st.next();

		if (name.startsWith("<")) {
			
			if(!name.endsWith(">"))
				name+=" "+st.next();
			
			node.setCurrentLocationString(name);
		}

		else {
			node.setCurrentLocationString(name);
		}
	}

	protected void parseAttributes(StringTokeniser st, AstNode node) {

	}

	protected String anonymousName(AstNode node, String type, String location) {
		return "anonymous_" + type + "_at_" + location + ":"
				+ node.getBeginLine() + ":" + node.getBeginColumn();
	}

	public abstract AstNode createNode();

	public void resetNames() {
		names.set(new String[50]);
	}
}
