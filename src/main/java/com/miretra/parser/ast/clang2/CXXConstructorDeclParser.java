/*
 * Fills a CXXConstructorDecl from its tokens. It skips optional flags, takes an optional unquoted
 * name, then splits the quoted signature at its first '(' into returnType and a normalised
 * parameter list. Copy constructors are stored with an empty list, and one trailing token, if
 * present, becomes modifiers.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructorDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class CXXConstructorDeclParser extends TypeRefBase {

	public CXXConstructorDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {

		CXXConstructorDecl con = (CXXConstructorDecl) node;

		String token = st.next();
		
		if(token.equals("implicit")){
			con.isImplicit=true;
			return;
		}
		
		// Flags are skipped only in this fixed order, each at most once. A later implicit flag is
		// skipped without setting isImplicit.
		if (token.equals("used"))
			token = st.next();

		if (token.equals("referenced"))
			token = st.next();

		if (token.equals("implicit"))
			token = st.next();

		if (token.equals("invalid"))
			token = st.next();

		if (token.equals("constexpr"))
			token = st.next();
		
		if(token.contains("<"))
			token=readTemplateArgs(token,st);

		if (!token.startsWith("'")) {
			con.name = token;
			token = st.next();
		}

		String sig = token;

		// The token must contain '('. For example, 'void (const Foo &)' with name Foo gives
		// returnType "void " and signature (const Foo &), which the copy check then turns into ().
		con.returnType = sig.substring(0, sig.indexOf("(")).replace("'", "");
		con.signature = sig.substring(sig.indexOf("(")).replace("'", "");
		
		//check if it is a copy constructor
		if(con.signature.contains("const "+con.name+" &") || con.signature.contains("const class "+con.name+" &"))
			con.signature="()";

		con.signature = con.signature.replace("void", "");

		con.signature = con.signature.replace("noexcept", "");

		con.signature = con.signature.replace("__attribute__((thiscall))", "").trim();
		con.signature = stripKeyword(con.signature);

		if (st.hasMore())
			con.modifiers = st.next();
	}

	/**
	 * Appends following tokens, separated by spaces, until the text holds '>'. For example,
	 * Foo<int, followed by char> becomes Foo<int, char>.
	 */
	private String readTemplateArgs(String token, StringTokeniser st) {
	
		if(token.contains("<") && !token.contains(">")){
			while(!token.contains(">")){
				token+=" "+st.next();
			}
		}
		return token;
	}

	@Override
	public AstNode createNode() {
		return new CXXConstructorDecl();
	}

}
