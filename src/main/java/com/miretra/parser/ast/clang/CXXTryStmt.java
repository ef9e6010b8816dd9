package com.miretra.parser.ast.clang;

/**
 * Kind string CXXTryStmt; everything else is inherited from Statement2.
 */
public class CXXTryStmt extends Statement2{
    @Override
    public String getKind() {
        return "CXXTryStmt";
    }
}
