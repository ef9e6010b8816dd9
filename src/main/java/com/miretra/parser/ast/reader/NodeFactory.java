package com.miretra.parser.ast.reader;

import com.miretra.parser.ast.clang2.NodeParser2;

/**
 * Interface that defines the signature of a NodeFactory
 */
public interface NodeFactory {
	
	public NodeParser2 handlerFor(String type);

	/**
	 * AstReader calls this at the start of read and at each later translation unit.
	 */
	public void setBaseLine(int baseLine);
}
