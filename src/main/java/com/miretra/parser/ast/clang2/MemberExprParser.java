package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.MemberExpr;
import com.miretra.parser.ast.clean.StringTokeniser;

/**
 * Fills a MemberExpr's referencedType by concatenating the parser offset with the last token on
 * the line. isFunctionCall is set when the first token contains the bound member function marker;
 * both branches read the last token the same way.
 */
public class MemberExprParser extends NodeParser {

	public MemberExprParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		MemberExpr memberExpr = (MemberExpr) node;
		String next = st.next();
		if (next.contains("<bound member function type>")) {
			memberExpr.isFunctionCall = true;
			next = readLast(st);
			memberExpr.referencedType = offset + next;
		} else {
			next = readLast(st);
			memberExpr.referencedType = offset + next;
		}
	}

	/**
	 * The do-while always reads at least one token, so at least one must remain. It returns the
	 * token read when hasMore turns false.
	 */
	private String readLast(StringTokeniser st) {
		String last;
		do {
			last = st.next();
		} while (st.hasMore());
		return last;
	}

	@Override
	public AstNode createNode() {
		return new MemberExpr();
	}

}
