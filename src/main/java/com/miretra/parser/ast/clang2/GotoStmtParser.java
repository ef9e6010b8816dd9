package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.GotoStmt;
import com.miretra.parser.ast.clean.StringTokeniser;

/**
 * Fills a GotoStmt with the label name, commas removed, and a label id made by concatenating the
 * parser offset with the next token. Each field is set only if a token remains for it.
 */
public class GotoStmtParser extends NodeParser {

	public GotoStmtParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		GotoStmt gotoStmt = (GotoStmt) node;

		if (st.hasMore()) {
			gotoStmt.labelName = st.next().replace(",", "");
		}
		if (st.hasMore()) {
			gotoStmt.labelHexID = offset + st.next();
		}
	}

	@Override
	public AstNode createNode() {
		return new GotoStmt();
	}

}
