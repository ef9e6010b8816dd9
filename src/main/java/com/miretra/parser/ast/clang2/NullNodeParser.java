package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;

public class NullNodeParser extends NodeParser {

	/**
	 * A {@link NodeParser} whose job is to return null instead of a node.
	 * 
	 */

	public NullNodeParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode createNode() {
		// Unlike the other parsers, no node instance is built here.
		return null;
	}

}
