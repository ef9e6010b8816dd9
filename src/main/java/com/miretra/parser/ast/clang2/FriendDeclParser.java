package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.FriendDecl;
import com.miretra.parser.ast.clean.StringTokeniser;

/**
 * Records the befriended class name. Only a single token in the quoted a':'b form whose first part
 * starts with class is used.
 */
public class FriendDeclParser extends NodeParser {

	public FriendDeclParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		FriendDecl friendDecl = (FriendDecl) node;

		if (st.hasMore()) {
			String next = st.next();
			if (next.contains("':'")) {
				// For example, 'class Foo':'class Foo' is cut at the first colon to class Foo, so
				// friend becomes Foo.
				String typeName = next.substring(0, next.indexOf(":")).replace("'", "");
				if (typeName.startsWith("class ")) {
					friendDecl.friend = typeName.substring(6);
				}
			}
		} 
	}

	@Override
	public AstNode createNode() {
		return new FriendDecl();
	}

}
