package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ReturnStmt;

public class ValueTypeParser extends NodeParser2 {

	public ValueTypeParser(int level) {
		super(level);
	}

	@Override
	public AstNode createNode() {
		// Only createNode is overridden, so this parser yields a ReturnStmt node.
		return new ReturnStmt();
	}

}
