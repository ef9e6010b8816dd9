/*
 * Names an EnumDecl. Optional referenced and class tokens are skipped in that order, and the next
 * token is the name. With no tokens at all, the name comes from anonymousName with the kind enum.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.EnumDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class EnumDeclParser extends NodeParser {

	public EnumDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		EnumDecl enumDecl = (EnumDecl) node;

		if (st.hasMore()) {
			String next = st.next();
			if (next.equals("referenced")) {
				next = st.next();
			}
			if (next.equals("class")) {
				next = st.next();
			}
			enumDecl.name = next;
		} else {
			enumDecl.name = anonymousName(enumDecl, "enum", lookupName(enumDecl.level));
		}
	}

	@Override
	public AstNode createNode() {
		return new EnumDecl();
	}

}
