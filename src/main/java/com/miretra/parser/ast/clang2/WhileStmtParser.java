/*
 * Supplies a WhileStmt as the node to fill, while all parsing of the line is inherited from
 * NodeParser.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.WhileStmt;

public class WhileStmtParser extends NodeParser {

	public WhileStmtParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new WhileStmt();
	}

}
