package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.NamespaceDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class FieldValueParser extends NodeParser2 
	{

	public FieldValueParser(int level) {
		super(level);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		NamespaceDecl funcParam = (NamespaceDecl) node;
		// The first token is taken as the name without removing quotes or skipping flags.
		String next = st.next();		
		funcParam.name = next;
	}

	@Override
	public AstNode createNode() {
		return new NamespaceDecl();
	}

}
