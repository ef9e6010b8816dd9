/*
 * Reads a typedef line into a TypedefDecl. It skips an optional referenced marker and then an
 * optional invalid marker, takes the next token as the name and the one after it as the aliased
 * type, and cleans that type with helpers inherited from TypeRefBase.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.TypedefDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class TypedefDeclParser extends TypeRefBase {

	public TypedefDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		TypedefDecl typedefDecl = (TypedefDecl) node;
		String next = st.next();
		if (next.equals("referenced"))
			next = st.next();
		if (next.equals("invalid"))
			next = st.next();
		typedefDecl.name = next;
		String next2 = st.next();
		
		String type = next2;
		
		// The check runs on the raw token because the separator includes the quotes that are
		// removed just below.
		if (next2.contains("':'")) {
			type = stripScope(type);
		}

		type = type.replace("'", "");
		type = stripKeyword(type);
		
		//anonymous (unnamed)
		if (type.startsWith("(anonymous")) {
			type = cleanAnonymous(type);
		}
			
		typedefDecl.type = type;
	}

	@Override
	public AstNode createNode() {
		return new TypedefDecl();
	}

}
