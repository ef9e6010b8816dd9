/*
 * Stores the name of a FunctionTemplateDecl, skipping one leading used token if present.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.FunctionTemplateDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class FunctionTemplateDeclParser extends NodeParser {

	public FunctionTemplateDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		FunctionTemplateDecl functionTemplate = (FunctionTemplateDecl) node;
		String next = st.next();
		if (next.equals("used")) {
			next = st.next();
		}
		functionTemplate.name = next;
	}

	@Override
	public AstNode createNode() {
		return new FunctionTemplateDecl();
	}

}
