/*
 * Supplies SwitchStmt nodes. It overrides only createNode and reads no attributes.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.SwitchStmt;

public class SwitchStmtParser extends NodeParser {

	public SwitchStmtParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		return new SwitchStmt();
	}

}
