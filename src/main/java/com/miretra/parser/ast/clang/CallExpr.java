/*
 * Leaf node with kind CallExpr that reports itself as not a container and adds no fields.
 */
package com.miretra.parser.ast.clang;

public class CallExpr extends AstNode{
    @Override
    public String getKind() {
        return "CallExpr";
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
