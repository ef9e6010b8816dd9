/*
 * Creates a CXXMemberCallExpr in createNode, and parseAttributes copies the first remaining token
 * into its returnType.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXMemberCallExpr;
import com.miretra.parser.ast.clean.StringTokeniser;

public class CXXMemberCallExprParser extends NodeParser {

	public CXXMemberCallExprParser(int offset) {
	
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {

		// The first attribute token is stored as is, without removing quotes.
		CXXMemberCallExpr call = (CXXMemberCallExpr) node;
		// Only one token is read here; any later tokens on the line are left unconsumed.
		call.returnType=st.next();
	}

	@Override
	public AstNode createNode() {
	
		return new CXXMemberCallExpr();
	}

}
