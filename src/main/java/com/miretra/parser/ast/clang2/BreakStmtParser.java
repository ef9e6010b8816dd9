/*
 * Supplies BreakStmt nodes. Only createNode is overridden, so NodeParser's default handling covers
 * everything else.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.BreakStmt;

public class BreakStmtParser extends NodeParser {

	public BreakStmtParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new BreakStmt();
	}

}
