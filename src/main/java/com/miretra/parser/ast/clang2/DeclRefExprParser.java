/*
 * Fills a DeclRefExpr with the unquoted referenced type, the reference kind and an id built from
 * the parser offset and the address token.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.DeclRefExpr;
import com.miretra.parser.ast.clean.StringTokeniser;

public class DeclRefExprParser extends NodeParser {

	public DeclRefExprParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {

		DeclRefExpr exp = (DeclRefExpr) node;

		exp.referencedType = st.next().replace("'", "");

		exp.typeOfRef = st.next();

		// When the second token is lvalue, the token after it is stored instead.
		if (exp.typeOfRef != null && exp.typeOfRef.equals("lvalue")) {
			exp.typeOfRef = st.next();
		}

		String addr = st.next();

		// Because addr is a String, + concatenates: an offset printing as 2 and address 0x10 give
		// 20x10.
		exp.referencedHexID = (offset + addr);
	}

	@Override
	public AstNode createNode() {
		return new DeclRefExpr();
	}

}
