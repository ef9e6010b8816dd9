/*
 * If statement node with an isElse marker; it does not override toString.
 */
package com.miretra.parser.ast.clang;

public class IfStmt extends StatementNode
{
    public boolean isElse;

    @Override
    public String getKind() {
        return "IfStmt";
    }
}
