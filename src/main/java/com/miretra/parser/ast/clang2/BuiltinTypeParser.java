/*
 * Records builtin type names in the shared static TypeKeywords.keywords collection. That
 * collection grows across every parsed BuiltinType line, and the BuiltinType node itself is
 * returned with no fields set.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.configuration.TypeKeywords;
import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.BuiltinType;
import com.miretra.parser.ast.clean.StringTokeniser;

public class BuiltinTypeParser extends NodeParser {

	public BuiltinTypeParser(int offset) {
		super(offset);
	}

	@Override
	protected AstNode parseNode(StringTokeniser st, AstNode node) {
		// The first token is read and thrown away; the quotes are stripped from the second, so
		// 'int' is added as int.
		String next = st.next();
		next = st.next();
		TypeKeywords.keywords.add(next.replace("'", ""));
		return node;
	}

	@Override
	public AstNode createNode() {
		return new BuiltinType();
	}

}
