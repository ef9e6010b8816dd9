/*
 * Fills a TemplateTypeParmDecl from the attribute tokens of its line. It reads an optional
 * referenced flag, then an optional class or typename keyword, then either depth and index numbers
 * with an optional type and name, or a single quoted type.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.TemplateTypeParmDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class TemplateTypeParmDeclParser extends NodeParser {

	public TemplateTypeParmDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		TemplateTypeParmDecl template = (TemplateTypeParmDecl) node;
		String next = st.next();
		if (next.equals("referenced")) {
			template.isReferenced = true;
			next = st.next();
		}

		if (next.equals("class")) { // class template
			next = st.next();
		}

		if (next.equals("typename")) { // typename template
			next = st.next();
			// A typename keyword with nothing after it leaves depth, index, type and name unset.
			if (next == null) {
				return;
			}
		}
		if (next.equals("depth")) {
			String depth = st.next();
			template.depth = Integer.parseInt(depth);
			String next2 = st.next();

			if (next2.equals("index")) {
				template.index = Integer.parseInt(st.next());
				if (st.hasMore()) {
					template.type = st.next();
				}
				if (st.hasMore()) {
					template.name = st.next();
				}
				return;
			} else {
				// When depth is not followed by index, the token after the depth number is taken
				// as the type.
				template.type = next2.replace("'", "");
				return;
			}
		}

		String type = next.replace("'", "");
		template.type = type;
	}

	@Override
	public AstNode createNode() {
		return new TemplateTypeParmDecl();
	}

}
