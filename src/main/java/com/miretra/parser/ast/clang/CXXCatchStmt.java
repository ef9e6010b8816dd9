package com.miretra.parser.ast.clang;

/**
 * Kind string CXXCatchStmt; everything else is inherited from StatementNode.
 */
public class CXXCatchStmt extends StatementNode{
    @Override
    public String getKind() {
        return "CXXCatchStmt";
    }
}
