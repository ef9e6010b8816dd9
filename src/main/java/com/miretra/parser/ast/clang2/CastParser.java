package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXCatchStmt;

public class CastParser extends NodeParser2 {

	public CastParser(int level) {
		super(level);
	}

	@Override
	public AstNode createNode() {
		// Only createNode is overridden, so this parser yields a CXXCatchStmt node.
		return new CXXCatchStmt();
	}

}
