/*
 * Parses a virtual base-class line into an InheritsDecl marked as virtual, with a visibility and a
 * base type name.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.InheritsDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class VirtualInheritsParser extends NodeParser {

	public VirtualInheritsParser(int offset) {
		super(offset);
	}

	@Override
	protected AstNode parseNode(StringTokeniser st, AstNode node) {
		InheritsDecl child = (InheritsDecl) node;
		child.isVirtual = true;

		String next = st.next();
		// A quoted first token means no access keyword was given, so visibility defaults to
		// private and that token is the type.
		if (next.startsWith("'")) {
			child.visibility = "private";
		} else {
			child.visibility = next;
			next = st.next();
		}

		// The type is extracted the same way as in InheritsParser.
		String type;
		// For 'B':'ns::B', the substring from index 1 up to the separator yields B.
		if (next.contains("':'"))
			type = next.substring(1, next.indexOf("':'"));
		else
			type = next.replace("'", "");

		child.type = type;
		return child;
	}

	@Override
	public AstNode createNode() {
		return new InheritsDecl();
	}

}
