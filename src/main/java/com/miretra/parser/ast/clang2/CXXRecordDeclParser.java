/*
 * Fills a CXXRecordDecl with its kind, a name and a definition flag. When no name token is
 * present, or the token after the kind is definition, the name comes from anonymousName using the
 * kind and lookupName(level). An implicit first token only sets the name to implicit.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXRecordDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class CXXRecordDeclParser extends NodeParser {

	public CXXRecordDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {

		CXXRecordDecl rec = (CXXRecordDecl) node;

		String t = st.next();

		if (t.equals("implicit")) {
			rec.name = "implicit";
			return;
		}

		if (t.equals("referenced"))
			t = st.next();

		if(t.equals("invalid"))
			t = st.next();
		

		rec.type = t;


		if (st.hasMore()) {
			rec.name = st.next();

			// Here definition was read in the name position, so the record has no name of its own.
			// For example, struct definition gives type struct, an anonymous name and isDefinition
			// true.
			if (rec.name.equals("definition")) {
				rec.isDefinition = true;

				rec.name = anonymousName(rec, rec.type,
						lookupName(rec.level));

			}
		} else {
			rec.name = anonymousName(rec, rec.type, lookupName(rec.level));
		}

		if (st.hasMore())
			if (st.next().equals("definition"))
				rec.isDefinition = true;
	}

	@Override
	public AstNode createNode() {

		return new CXXRecordDecl();
	}

}
