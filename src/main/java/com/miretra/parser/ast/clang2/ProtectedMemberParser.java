package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.InheritsDecl;

public class ProtectedMemberParser extends MemberParser {

	public ProtectedMemberParser(int level) {
		super(level);
	}

	/**
	 * Only the visibility differs from MemberParser, whose parseNode stores this value.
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
