/*
 * Fills a VarDecl from a variable line's tokens. Optional used and referenced flags come first,
 * then a name unless the token is already a quoted type, then the type token. Static, const and
 * pointer flags are read from that token by substring tests before it is reduced to plain text.
 * Any remaining tokens may set static or extern.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.VarDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

public class VarParser extends TypeRefBase {

	public VarParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		VarDecl varDecl = (VarDecl) node;
		String next = st.next();

		if (next.equals("used"))
			next = st.next();

		if (next.equals("referenced"))
			next = st.next();

		// A named variable with no further tokens returns here with its type and flags left unset.
		if (!next.startsWith("'")) {
			varDecl.name = next;
			if (!st.hasMore())
				return;
			next = st.next();
		}

		String type = next;

		if (type.contains("static")) {
			varDecl.isStatic = true;
		}
		if (type.contains("const")) {
			varDecl.isConst = true;
		}
		if (type.contains("*")) {
			varDecl.isAddressOf = true;
		}
		if (type.contains("':'")) {
			type = stripScope(type);
		}
		
		
		// E.g. "'const struct S *'" yields type "S *" with isConst and isAddressOf set.
		String rawType = type.replace("'", "");
		type = stripKeyword(rawType);
		type = type.trim();
		varDecl.type = type;

		// Trailing tokens may also mark the variable static, and "extern" sets isExtern.
		while (st.hasMore()) {
			String typeInfo = st.next();
			if (typeInfo.equals("static")) {
				varDecl.isStatic = true;
			}
			if (typeInfo.equals("extern")) {
				varDecl.isExtern = true;
			}
		}
	}

	@Override
	public AstNode createNode() {
		return new VarDecl();
	}

}
