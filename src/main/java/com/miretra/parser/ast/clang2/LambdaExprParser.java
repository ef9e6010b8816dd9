package com.miretra.parser.ast.clang2;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.LambdaExpr;
import com.miretra.parser.ast.clean.StringTokeniser;

/**
 * Stores a LambdaExpr's location string, taken from the first token after removing its quotes, its
 * first 11 characters and every ')'.
 */
public class LambdaExprParser extends NodeParser {

	public LambdaExprParser(int offset) {
		super(offset);
	}

	@Override
	protected void parseAttributes(StringTokeniser st, AstNode node) {
		LambdaExpr lambdaExpr = (LambdaExpr) node;
		String next = st.next();		
		String currentLoc = next.replace("'", "");
		// skip the fixed-length prefix in front of the location
		currentLoc = currentLoc.substring(11);
		currentLoc = currentLoc.replace(")", "");
		lambdaExpr.setCurrentLocationString(currentLoc);
	}

	@Override
	public AstNode createNode() {
		return new LambdaExpr();
	}

}
