/*
 * Supplies DefaultStmt nodes. It overrides only createNode and reads no attributes of its own.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.DefaultStmt;

public class DefaultStmtParser extends NodeParser {

	public DefaultStmtParser(int offset) {
		
		super(offset);
	}

	@Override
	public AstNode createNode() {
		
		return new DefaultStmt();
	}

}
