package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.InheritsDecl;

public class ProtectedInheritsParser extends InheritsParser {

	public ProtectedInheritsParser(int offset) {
		super(offset);
	}

	/**
	 * Only the visibility differs from InheritsParser, whose parseNode stores this value.
	 */
	@Override
	protected String accessLevel() {
		return "protected";
	}

	@Override
	public AstNode createNode() {
		return new InheritsDecl();
	}

}
