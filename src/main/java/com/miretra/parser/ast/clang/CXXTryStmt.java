package com.miretra.parser.ast.clang;

/**
 * Kind string CXXTryStmt; everything else is inherited from StatementNode.
 */
public class CXXTryStmt extends StatementNode{
    @Override
    public String getKind() {
        return "CXXTryStmt";
    }
}
