/*
 * Scans every remaining token of a DefinitionData line and sets isAbstract when any of them is
 * abstract.
 */
package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.DefinitionData;
import com.miretra.parser.ast.clean.StringTokeniser;

public class DefinitionDataParser extends NodeParser {

	public DefinitionDataParser(int offset) {
	
		super(offset);
	}

	@Override
	protected AstNode parseNode(StringTokeniser st, AstNode node) {
	
		DefinitionData data=(DefinitionData)node;
		
		// The loop consumes all tokens, and the flag is only ever set to true, never cleared.
		while(st.hasMore()) {
			String token=st.next();
			
			if(token.equals("abstract")) {
				data.isAbstract=true;
			}
		}
		
		return data;
	}
	
	@Override
	public AstNode createNode() {
	
		return new DefinitionData();
	}

}
