/*
 * Supplies DoStmt nodes. It overrides only createNode and reads no attributes.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.DoStmt;

public class DoStmtParser extends NodeParser {

	public DoStmtParser(int offset) {
	
		super(offset);
	}

	@Override
	public AstNode createNode() {

		return new DoStmt();
	}

}
