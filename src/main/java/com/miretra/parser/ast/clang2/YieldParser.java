package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.DoStmt;

/**
 * Only the shared header fields are filled on a DoStmt.
 */
public class YieldParser extends NodeParser2 {

	public YieldParser(int offset) {
	
		super(offset);
	}

	@Override
	public AstNode createNode() {

		return new DoStmt();
	}

}
