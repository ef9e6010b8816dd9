package com.miretra.parser.ast.reader;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clean.SparseList;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is used to create parent/child relationships between AstNodes
 */
public class NodeBuilder {
	
	private static Logger log = Logger.getLogger(NodeBuilder.class.getName());
	
	//Singleton pattern using one instance per thread
	private static ThreadLocal<NodeBuilder> instance = new ThreadLocal<NodeBuilder>();
	
	private List<AstNode> decls;
	private SparseList<AstNode> levels;

	/**
	 * Singleton/Builder constructor
	 */
	private NodeBuilder() {
		decls = new ArrayList<AstNode>();
		levels = new SparseList<AstNode>();
	}
	
	/**
	 * Retrieve current instance of Node builder. Thread based
	 */
	public static NodeBuilder getInstance() {
		// Created lazily per thread.
		if (instance.get()==null) instance.set(new NodeBuilder());
		return instance.get();
	}
	
	/**
	 * Add a new node, link to parent and set storage
	 */
	public void add(AstNode node) {
		link(node);
		// link runs before the add, so in findParent the last entry of decls is the node added
		// before this one.
		decls.add(node);
	}
	
	/**
	 * Sets the parent for this node. Uses level array to scan backwards for a valid parent
	 */
	private void link(AstNode node) {
		
		//Set the level for this node and clear everything below it
		levels.set(node.level, node);
		// Clears deeper slots so a later node cannot link to a stale node from an earlier subtree.
		flushLevels(node.level + 1);
		
		//Assume that the root node doesn't have a parent
		if (node.level==1) return;
			
		//Find the parent of this node
		AstNode parent = findParent(node);
		
		//Read the parent and build a two way link
		if (parent!=null) {
			// With no occupied shallower level the parent stays null and the node is kept in decls
			// unlinked.
			parent.children.add(node);
			node.enclosing = parent;
		}
	}
	
	/**
	 * Searches the levels backwards to find the closest enclosing node
	 */
	private AstNode findParent(AstNode node) {
		
		//If this is the first decl then there isn't a parent ...
		if (decls.isEmpty()) return null;
		
		AstNode prev = decls.get(decls.size() - 1);
		
		//If the previous node at a lower level then we have a parent
		if (prev.level < node.level) return prev;
		
		//Otherwise scan backwards through the levels array to find the first node at a lower level
		int levelIx = node.level-1;
		// Walks toward the root until an occupied slot is found, stopping at level 1. E.g. a level
		// 4 node with slot 3 empty tries 2, then 1.
		AstNode parent = levels.get(levelIx);
		
		while (parent==null && levelIx > 1) parent = levels.get(--levelIx);
		
		return parent;
	}
	
	/**
	 * Clear the levels from the supplied level downwards, stopping at the first empty level
	 */
	private void flushLevels(int fromLevel) {
		int l = fromLevel;
		while (l < levels.size() - 1 && levels.get(l) != null) {
			levels.clearAt(l);
			l++;
		}
	}
	
	/**
	 * Reset decls collection and level stack
	 */
	public void reset() {
		// Fresh lists instead of clear(), so a list already returned by getDecls is left intact.
		decls = new ArrayList<AstNode>();
		levels = new SparseList<AstNode>();
	}
	
	/**
	 * The main collection of decls used by caller to convert nodes
	 */
	public List<AstNode> getDecls() {
		// The live list, not a copy; later add calls change it until reset.
		return decls;
	}	
}
