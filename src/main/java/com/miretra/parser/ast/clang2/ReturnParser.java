package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CompoundStmt;

/**
 * Only the shared header fields are filled on a CompoundStmt.
 */
public class ReturnParser extends NodeParser2 {

	public ReturnParser(int offset) {
	
		super(offset);
	}

	@Override
	public AstNode createNode() {

		return new CompoundStmt();
	}

}
