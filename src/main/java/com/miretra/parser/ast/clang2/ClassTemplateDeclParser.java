/*
 * Creates a ClassTemplateDecl in createNode, and parseAttributes fills its name from the first
 * remaining token.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ClassTemplateDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class ClassTemplateDeclParser extends NodeParser {

	public ClassTemplateDeclParser(int offset) {
	
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		
		// The first token after the header becomes the template name, unmodified.
		ClassTemplateDecl t=(ClassTemplateDecl) node;
		// No flag is skipped first, so a leading token such as "referenced" would be stored as the
		// name.
		t.name=st.next();
	}

	@Override
	public AstNode createNode() {
	
		return new ClassTemplateDecl();
	}

}
