/*
 * Fills a ParmVarDecl with an optional name, a cleaned type and static, const and pointer flags.
 * Optional used and referenced tokens are skipped first. The flags come from substring tests on
 * the quoted type, and stripKeyword then produces the stored type.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ParmVarDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class ParmVarDeclParser extends TypeRefBase {

	public ParmVarDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		ParmVarDecl parmVarDecl = (ParmVarDecl) node;
		String next = st.next();

		
		if (next.equals("used"))
			next = st.next();
		
		if (next.equals("referenced"))
			next = st.next();
		String type = next;
		if (!next.startsWith("'")) {
			parmVarDecl.name = next;
			// A name with nothing after it returns early and leaves type unset.
			if (!st.hasMore())
				return;
			type = st.next();
		}
	
		if (type.contains("':'")) {
			// Only the part before ':' is kept; for example, 'Foo *':'ns::Foo *' keeps 'Foo *.
			type = type.substring(0, type.indexOf("':'"));
		}
		// contains matches anywhere in the text, so any type text including const, static or *
		// sets the matching flag.
		if (type.contains("static")) {
			parmVarDecl.isStatic = true;
		}
		if (type.contains("const")) {
			parmVarDecl.isConst = true;
		}
		if (type.contains("*")) {
			parmVarDecl.isAddressOf = true;
		}
		String rawType = type.replace("'", "");
		type = stripKeyword(rawType);
		type = type.trim();
		parmVarDecl.type = type;
	}

	@Override
	public AstNode createNode() {
		return new ParmVarDecl();
	}

}
