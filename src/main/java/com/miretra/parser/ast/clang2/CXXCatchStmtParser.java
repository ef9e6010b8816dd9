/*
 * Supplies CXXCatchStmt nodes. It overrides only createNode and reads no attributes of its own.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXCatchStmt;

public class CXXCatchStmtParser extends NodeParser {

	public CXXCatchStmtParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new CXXCatchStmt();
	}

}
