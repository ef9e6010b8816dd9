package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.BreakStmt;

public class NodeParser extends NodeParser2 {

	public NodeParser(int level) {
		super(level);
	}

	@Override
	public AstNode createNode() {
		// Only createNode is overridden, so this parser yields a BreakStmt node.
		return new BreakStmt();
	}

}
