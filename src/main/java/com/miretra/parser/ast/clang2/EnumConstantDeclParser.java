/*
 * Creates an EnumConstantDecl whose name joins the cleaned enum type and the constant's own name
 * with "::", using the inherited cleanAnonymous for anonymous enum types.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.EnumConstantDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class EnumConstantDeclParser extends TypeRefBase {

	public EnumConstantDeclParser(int offset) {
	
		super(offset);
	}
	
	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		
		EnumConstantDecl enumConst = (EnumConstantDecl) node;
		
		String token = st.next();

		if (token.equals("referenced"))
			token = st.next();
		
		// The token after the name is the quoted enum type.
		String type = st.next().replace("'", "");
		
		//check if it is anonymous
		if(type.startsWith("(anonymous") && !type.startsWith("(anonymous namespace"))
			type = cleanAnonymous(type);
		else
			type=type.replace("enum ","");

		// For example, constant RED with type "'enum Color'" becomes "Color::RED"; a "referenced"
		// flag is skipped above, so it never becomes the name.
		enumConst.name = type+"::"+token;
	}
	
	@Override
	public AstNode createNode() {
	
		return new EnumConstantDecl();
	}

}
