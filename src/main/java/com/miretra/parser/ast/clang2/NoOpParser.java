/*
 * Reads a line's id, links and location through NodeParser but takes no further attributes,
 * producing a Placeholder node.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.Placeholder;
import com.miretra.parser.ast.clean.StringTokeniser;

public class NoOpParser extends NodeParser {

	public NoOpParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
	}

	@Override
	public AstNode createNode() {
		return new Placeholder();
	}

}
