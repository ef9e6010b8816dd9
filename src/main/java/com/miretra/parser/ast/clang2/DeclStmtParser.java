/*
 * Supplies DeclStmt nodes. It overrides only createNode and reads no attributes.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.DeclStmt;

public class DeclStmtParser extends NodeParser {

	public DeclStmtParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new DeclStmt();
	}

}
