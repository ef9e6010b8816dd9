package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ContinueStmt;

/**
 * Only the shared header fields are filled on a ContinueStmt.
 */
public class StringParser extends NodeParser2 {

	public StringParser(int offset) {
	
		super(offset);
	}

	@Override
	public AstNode createNode() {

		return new ContinueStmt();
	}

}
