/*
 * Supplies CXXConstructExpr nodes. It overrides only createNode, so no attributes are parsed here.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructExpr;

public class CXXConstructExprParser extends NodeParser {

	public CXXConstructExprParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new CXXConstructExpr();
	}

}
