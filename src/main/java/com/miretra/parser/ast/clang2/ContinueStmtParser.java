/*
 * Supplies ContinueStmt nodes. It overrides only createNode and reads no attributes of its own.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ContinueStmt;

public class ContinueStmtParser extends NodeParser {

	public ContinueStmtParser(int offset) {
	
		super(offset);
	}

	@Override
	public AstNode createNode() {

		return new ContinueStmt();
	}

}
