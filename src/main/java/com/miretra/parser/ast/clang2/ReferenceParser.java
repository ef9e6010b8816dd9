package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.WhileStmt;

public class ReferenceParser extends NodeParser2 {

	public ReferenceParser(int level) {
		super(level);
	}

	@Override
	public AstNode createNode() {
		// Only createNode is overridden, so this parser yields a WhileStmt node.
		return new WhileStmt();
	}

}
