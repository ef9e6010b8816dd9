/*
 * Node with kind DeclStmt that adds no fields and overrides isContainer to false.
 */
package com.miretra.parser.ast.clang;

public class DeclStmt extends AstNode{
    @Override
    public String getKind() {
        return "DeclStmt";
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
