/*
 * Turns the attribute tokens of a function declaration line into a FunctionDecl. Optional flag
 * words are skipped, the name is taken, and an operator new or delete suffix is folded into that
 * name. The quoted signature token is then split into a return type and a parameter list, with a
 * leading type keyword removed from each. An "implicit" flag stops parsing at once, leaving name
 * and signature unset.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.FunctionDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class FunctionDeclParser extends TypeRefBase {

	public FunctionDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		FunctionDecl funcDecl = (FunctionDecl) node;
		
		String next = st.next();
		if (next.equals("implicit")) {
			funcDecl.isImplicit = true;
			return;
		}
		if (next.equals("used")) {
			next = st.next();
		}
		if (next.equals("referenced")) {
			next = st.next();
		}
		if (next.equals("invalid")) {
			next = st.next();
		}
		if (next.equals("constexpr")) {
			next = st.next();
		}
		funcDecl.name = next;
		String next2 = st.next();
		// A name split over two tokens, such as "operator" then "new[]", is stored as "operator
		// new[]", and the signature moves to the following token.
		if (next2.equals("new") || next2.equals("delete") || next2.equals("new[]") || next2.equals("delete[]")) {
			funcDecl.name += " " + next2;
			next2 = st.next();
		}
		
		String sig = next2;
		
		// The signature token must contain "(", or substring throws; e.g. "'int (char *)'" yields
		// return type "int" and parameter text "(char *)".
		String rawType = sig.substring(0, sig.indexOf("("));
		rawType = rawType.replace("'", "");
		rawType = rawType.trim();
		String type = stripKeyword(rawType);
		funcDecl.returnType = type;
		String sigString = sig.substring(sig.indexOf("("));
		sigString = sigString.replace("'", "");
		// Every "void" and "noexcept" is removed, so "(void)" becomes "()".
		sigString = sigString.replace("void", "");
		sigString = sigString.replace("noexcept", "");
		
		String sigType = sigString;
		sigType = stripKeyword(sigType);
		
		funcDecl.signature = sigType;

		// Only the first trailing token is read, so static or extern is detected only in that
		// position.
		if (st.hasMore()) {
			funcDecl.modifiers = st.next();
			if (funcDecl.modifiers.equals("static")) {
				funcDecl.isStatic = true;
			}
			if (funcDecl.modifiers.equals("extern")) {
				funcDecl.isExtern = true;
			}
		}
	}

	@Override
	public AstNode createNode() {
		return new FunctionDecl();
	}

}
