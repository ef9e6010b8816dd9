package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.Placeholder;
import com.miretra.parser.ast.clean.StringTokeniser;

public class NoOpParser extends NodeParser2 {

	public NoOpParser(int level) {
		super(level);
	}

	/**
	 * All attribute tokens are ignored, so the Placeholder keeps its default field values.
	 */
	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
	}

	@Override
	public AstNode createNode() {
		return new Placeholder();
	}

}
