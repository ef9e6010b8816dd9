package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ForStmt;

/**
 * Only createNode is overridden, so this parser yields a ForStmt node.
 */
public class ForStmtParser extends NodeParser {

	public ForStmtParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new ForStmt();
	}

}
