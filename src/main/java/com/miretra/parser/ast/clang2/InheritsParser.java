/*
 * Fills an InheritsDecl for a base class. Visibility comes from the accessLevel hook, which
 * PrivateInheritsParser and ProtectedInheritsParser override. A leading virtual token sets
 * isVirtual, and the type is taken from the quoted base name.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.InheritsDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class InheritsParser extends NodeParser {

	public InheritsParser(int offset) {
		super(offset);
	}

	@Override
	protected AstNode parseNode(StringTokeniser st, AstNode node) {
		InheritsDecl child = (InheritsDecl) node;
		child.visibility = accessLevel();

		String next = st.next();
		if (next.equals("virtual")) {
			child.isVirtual = true;
			next = st.next();
		}

		String type;
		// Takes the text from after the opening quote up to the first ':', so for example
		// 'Base':'ns::Base' yields Base.
		if (next.contains("':'"))
			type = next.substring(1, next.indexOf("':'"));
		else
			type = next.replace("'", "");

		child.type = type;
		return child;
	}

	/**
	 * This is the default for public bases; subclasses change only this value.
	 */
	protected String accessLevel() {
		return "public";
	}


	@Override
	public AstNode createNode() {
		return new InheritsDecl();
	}

}
