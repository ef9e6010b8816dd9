/*
 * Supplies CXXThrowExpr nodes. It overrides only createNode and reads no attributes.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXThrowExpr;

public class CXXThrowExprParser extends NodeParser {

	public CXXThrowExprParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
	
		return new CXXThrowExpr();
	}

}
