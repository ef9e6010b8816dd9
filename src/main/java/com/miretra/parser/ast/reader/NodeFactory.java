package com.miretra.parser.ast.reader;

import com.miretra.parser.ast.clang2.NodeParser;

/**
 * Interface that defines the signature of a NodeFactory
 */
public interface NodeFactory {
	
	public NodeParser handlerFor(String type);

	/**
	 * AstReader calls this at the start of read and at each later translation unit.
	 */
	public void setIdOffset(int idOffset);
}
