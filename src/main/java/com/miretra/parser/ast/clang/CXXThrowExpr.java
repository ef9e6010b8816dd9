/*
 * Leaf node with kind CXXThrowExpr that overrides isContainer to false and adds no fields.
 */
package com.miretra.parser.ast.clang;

public class CXXThrowExpr extends AstNode{
    @Override
    public String getKind() {
        return "CXXThrowExpr";
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
