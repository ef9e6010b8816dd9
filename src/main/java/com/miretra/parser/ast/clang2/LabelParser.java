package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructExpr;

public class LabelParser extends NodeParser2 {

	public LabelParser(int level) {
		super(level);
	}

	@Override
	public AstNode createNode() {
		// Only createNode is overridden, so this parser yields a CXXConstructExpr node.
		return new CXXConstructExpr();
	}

}
