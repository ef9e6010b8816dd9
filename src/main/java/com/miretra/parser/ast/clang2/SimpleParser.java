package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.SwitchStmt;

public class SimpleParser extends NodeParser2 {

	public SimpleParser(int level) {
		super(level);
	}

	@Override
	public AstNode createNode() {
		// Only createNode is overridden, so this parser yields a SwitchStmt node.
		return new SwitchStmt();
	}

}
