/*
 * Supplies CallExpr nodes. It overrides only createNode, so no attributes are parsed here.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CallExpr;

public class CallExprParser extends NodeParser {

	public CallExprParser(int offset) {
	
		super(offset);
	}

	@Override
	public AstNode createNode() {

		return new CallExpr();
	}

}
