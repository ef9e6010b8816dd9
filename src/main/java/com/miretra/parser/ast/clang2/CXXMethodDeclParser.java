/*
 * Parses a method's flags, name and quoted signature into a CXXMethodDecl. returnType and
 * signature come from splitting the signature at its first '(' and removing quotes, void, the
 * thiscall attribute and noexcept. A trailing modifiers token equal to virtual sets isVirtual.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXMethodDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

/**
 * Fills a CXXMethodDecl. An "implicit" first token only sets isImplicit and stops.
 */
public class CXXMethodDeclParser extends TypeRefBase{
	

	
	public CXXMethodDeclParser(int offset) {
		super(offset);
	
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {

		CXXMethodDecl mth=(CXXMethodDecl)node;

		String token = st.next();
		
		if(token.equals("implicit")){
			mth.isImplicit=true;
			return;
		}

		String sig=null;
		
		// When the token after used is already the quoted signature, used was the method's own
		// name, so it is restored as the name and the signature is kept.
		if(token.equals("used")) {
			token = st.next();

			if(token.startsWith("'")){
				sig=token;
				token="used";
			}
		}

		if(token.equals("referenced"))
			token = st.next();
		
		if(token.equals("invalid"))
			token = st.next();
		
		if(token.equals("constexpr"))
			token = st.next();
		


		
		mth.name=token;
		
		// A node that already has a previous link is flagged as the definition.
		if(mth.previous!=null)
			mth.isDefinition=true;
		

		
		if(sig==null)
			sig=st.next();//signature
	


		
		
		// A single delete or new token ahead of the signature is skipped.
		if(sig.equals("delete") || sig.equals("new"))
			sig = st.next();
		
		mth.returnType=stripKeyword(sig.substring(0, sig.indexOf("(")).replace("'", "").trim());
		
		sig = sig.substring(sig.indexOf("("));

		mth.signature=stripKeyword(sig.replace("'","").replace("void","").replace("__attribute__((thiscall))","").trim().replace("noexcept", "").trim());
		
		
		if(st.hasMore()){
			mth.modifiers=st.next();
			

			
			if(mth.modifiers.equals("virtual"))
				mth.isVirtual=true;
		}
		

	}
	
	@Override
	public AstNode createNode() {

		return new CXXMethodDecl();
	}
}
