/*
 * Fills a CXXDestructorDecl. An implicit first token only sets isImplicit; otherwise the used and
 * referenced flags are skipped, the name is read, and the quoted signature is split at '(' into
 * returnType and a cleaned parameter list. A trailing virtual token marks the destructor virtual.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXDestructorDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class CXXDestructorDeclParser extends NodeParser {

	public CXXDestructorDeclParser(int offset) {
		
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
	
		CXXDestructorDecl dtor = (CXXDestructorDecl) node;
		String token = st.next();
		
		if(token.equals("implicit")){
			dtor.isImplicit=true;
			return;
		}

		if (token.equals("used"))
			token = st.next();

		if (token.equals("referenced"))
			token = st.next();

		dtor.name = token;
		String sig = st.next();
		dtor.returnType = sig.substring(0, sig.indexOf("(")).replace("'", "");
		
		// For example, 'void (void) noexcept' becomes (void)' here, and after the void, attribute,
		// trim and quote removals the stored signature is ().
		sig=sig.substring(sig.indexOf("(")).replace(" noexcept","");

		dtor.signature=sig.replace("void","").replace("__attribute__((thiscall))","").trim().replace("'", "");
		
		if (st.hasMore()) {
			
			// Only one trailing token is examined, so virtual is detected only when it comes
			// first.
			String temp=st.next();
			
			if(temp.equals("virtual"))
				dtor.isVirtual=true;
		}
	}

	@Override
	public AstNode createNode() {
	
		return new CXXDestructorDecl();
	}

}
