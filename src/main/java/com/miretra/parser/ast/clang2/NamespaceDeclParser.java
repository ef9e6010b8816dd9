/*
 * Stores the first attribute token of a NamespaceDecl, unchanged, as its name.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.NamespaceDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class NamespaceDeclParser extends NodeParser 
	{

	public NamespaceDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		NamespaceDecl namespaceDecl = (NamespaceDecl) node;
		String next = st.next();		
		namespaceDecl.name = next;
	}

	@Override
	public AstNode createNode() {
		return new NamespaceDecl();
	}

}
