/*
 * Builds an AccessSpecDecl node and stores the first attribute token, unchanged, as its
 * visibility. No other tokens are read.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AccessSpecDecl;
import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clean.StringTokeniser;

public class AccessSpecDeclParser extends NodeParser {


	public AccessSpecDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		AccessSpecDecl accessSpecDecl = (AccessSpecDecl) node;
		String next = st.next();
		accessSpecDecl.visibility = next;
	}

	

	@Override
	public AstNode createNode() {
		return new AccessSpecDecl();
	}

}
