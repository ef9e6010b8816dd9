/*
 * Fills a CXXCtorInitializer from at most two tokens. When the first token is Field, the next
 * token becomes initValue; otherwise the first token, with quotes removed, becomes memberName.
 * With no tokens the node is left unchanged.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXCtorInitializer;
import com.miretra.parser.ast.clean.StringTokeniser;

public class CXXCtorInitializerParser extends NodeParser {

	@Override
	protected AstNode parseNode(StringTokeniser st, AstNode node) {

		CXXCtorInitializer cons = (CXXCtorInitializer) node;
		
		if(st.hasMore()){
			String token=st.next();
			if(token.equals("Field"))
				cons.initValue=st.next();
			else
				cons.memberName=token.replace("'", "");
		}

		return cons;
	}

	public CXXCtorInitializerParser(int offset) {
		
		super(offset);
	}

	@Override
	public AstNode createNode() {
	
		return new CXXCtorInitializer();
	}

}
