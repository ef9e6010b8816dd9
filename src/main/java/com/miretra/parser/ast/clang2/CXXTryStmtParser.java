/*
 * Supplies CXXTryStmt nodes. It overrides only createNode and leaves attribute parsing to
 * NodeParser.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXTryStmt;

public class CXXTryStmtParser extends NodeParser {

	public CXXTryStmtParser(int offset) {
	
		super(offset);
	}

	@Override
	public AstNode createNode() {

		return new CXXTryStmt();
	}

}
