/*
 * Builds a TemplateArgument node from one argument line, recording its level and end flag. For
 * type and integral arguments it also stores a type name with the quotes removed; any other
 * argument kind returns with only the level and flag set.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.TemplateArgument;
import com.miretra.parser.ast.clean.StringTokeniser;

public class TemplateArgumentParser extends NodeParser {

	public TemplateArgumentParser(int offset) {
		super(offset);
	}

	@Override
	public AstNode parse(String text, int level, Boolean isEndDecl) {
		TemplateArgument genericContainer = new TemplateArgument();
		genericContainer.level = level;
		genericContainer.isEndDecl = isEndDecl;
		StringTokeniser st = new StringTokeniser(text, " ");
		String next = st.next();

		if (next.equals("type")) {
			String typeName = st.next();
			// For a pair such as 'T':'int', only the part before the separator is kept, so after
			// quote removal the type is T.
			if (typeName.contains("':'")) {
				typeName = typeName.substring(0, typeName.indexOf("':'"));
			}

			genericContainer.type = typeName.replace("'", "");

			if (genericContainer.type.equals("unsigned")) {
				genericContainer.type += " " + st.next().replace("'", "");
			}
		}

		if (next.equals("integral")) {
			String typeName = st.next().replace("'", "");
			genericContainer.type = typeName;
		}

		return genericContainer;
	}

	@Override
	public AstNode createNode() {
		return new TemplateArgument();
	}

}
