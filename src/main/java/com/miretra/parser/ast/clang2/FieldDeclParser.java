/*
 * Fills a FieldDecl with an optional name and a cleaned type. An implicit first token only sets
 * the name to implicit, and referenced sets isReferenced. A type with a ':'-separated second form
 * goes through stripScope; quotes are then removed, stripKeyword is applied, and anonymous record
 * types pass through cleanAnonymous.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.FieldDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class FieldDeclParser extends TypeRefBase {

	public FieldDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		FieldDecl fieldDecl = (FieldDecl) node;
		String nextSt = st.next();
		if (nextSt.equals("implicit")) {
			fieldDecl.name = "implicit";
			return;
		}
		if (nextSt.equals("referenced")) {
			fieldDecl.isReferenced = true;
			nextSt = st.next();
		}
		
		if (nextSt.equals("invalid")) {
			nextSt = st.next();
		}
		// A token not starting with a quote is the field name, so the type is the token after it.
		if (!nextSt.startsWith("'")) {
			fieldDecl.name = nextSt;
			nextSt = st.next();
		}
		String type = nextSt;
		
		if (nextSt.contains("':'")) {
			type = stripScope(type);		
		}
		type = type.replace("'", "");
		type = stripKeyword(type);
		
		//anonymous types, but not anonymous namespaces
		if (type.startsWith("(anonymous") && !type.startsWith("(anonymous namespace")) {
			type = cleanAnonymous(type);
			
		}
			
		
		fieldDecl.type = type;
	}

	@Override
	public AstNode createNode() {
		return new FieldDecl();
	}

}
