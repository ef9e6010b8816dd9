/*
 * Fills a ClassTemplateSpecializationDecl with a name and a definition flag. A leading class or
 * struct keyword is skipped before the name is read. One following token equal to definition sets
 * isDefinition.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ClassTemplateSpecializationDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class ClassTemplateSpecializationDeclParser extends NodeParser {

	public ClassTemplateSpecializationDeclParser(int offset) {
	
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {

		ClassTemplateSpecializationDecl ts = (ClassTemplateSpecializationDecl) node;

		String token = st.next();

		if (token.equals("class") || token.equals("struct")) {
			token = st.next();
		}

		ts.name = token;

		// Only the token right after the name is compared, so for example Foo definition sets the
		// flag.
		if(st.hasMore())
			if(st.next().equals("definition"))
				ts.isDefinition=true;

	}

	@Override
	public AstNode createNode() {

		return new ClassTemplateSpecializationDecl();
	}

}
