/*
 * Fills a NonTypeTemplateParmDecl with its type and, when present, depth, index and name. A type
 * starting with typename loses that prefix and ends parsing. Otherwise the next token is either
 * the name or the word depth, which starts a numeric depth/index sequence.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.NonTypeTemplateParmDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class NonTypeTemplateParmDeclParser extends NodeParser {

	public NonTypeTemplateParmDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		NonTypeTemplateParmDecl nonTypeTemplate = (NonTypeTemplateParmDecl) node;
		String next = st.next();
		// Because of else-if, only one of referenced or invalid is skipped.
		if (next.equals("referenced")) {
			nonTypeTemplate.isReferenced = true;
			next = st.next();
		} else if (next.equals("invalid")) {
			next = st.next();
		}
		String type = next.replace("'", "");
		nonTypeTemplate.type = type;
		if (nonTypeTemplate.type.startsWith("typename")) {
			type = type.replace("typename ", "");
			nonTypeTemplate.type = type;
			return;
		}
		if (st.hasMore()) {
			String next2 = st.next();
			
			// For example, 'int' depth 0 index 1 N gives depth 0, index 1 and name N. Non-numeric
			// depth or index text makes parseInt throw NumberFormatException.
			if (next2.equals("depth")) {
				String depth = st.next();
				nonTypeTemplate.depth = Integer.parseInt(depth);
				next2 = st.next();
				if (next2.equals("index")) {
					nonTypeTemplate.index = Integer.parseInt(st.next());
				}
				if (st.hasMore()) {
					nonTypeTemplate.name = st.next();
				}
			} else {
				nonTypeTemplate.name = next2;
			}
		}
	}

	@Override
	public AstNode createNode() {
		return new NonTypeTemplateParmDecl();
	}

}
