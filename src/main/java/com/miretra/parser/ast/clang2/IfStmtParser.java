package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.IfStmt;
import com.miretra.parser.ast.clean.StringTokeniser;

/**
 * Marks an IfStmt as having an else branch. Only the first attribute token is examined, and it
 * must equal has_else.
 */
public class IfStmtParser extends NodeParser {

	public IfStmtParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		IfStmt ifStmt = (IfStmt) node;
		if (st.hasMore()) {
			String next = st.next();
			if (next.equals("has_else")) {
				ifStmt.isElse = true;
			}
		}
	}

	@Override
	public AstNode createNode() {
		return new IfStmt();
	}

}
