/*
 * Supplies ReturnStmt nodes. It overrides only createNode and reads no attributes.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ReturnStmt;

public class ReturnStmtParser extends NodeParser {

	public ReturnStmtParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new ReturnStmt();
	}

}
