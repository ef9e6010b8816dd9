package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXThrowExpr;

/**
 * Only the shared header fields are filled on a CXXThrowExpr.
 */
public class LabelParser2 extends NodeParser2 {

	public LabelParser2(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
	
		return new CXXThrowExpr();
	}

}
