package com.miretra.parser.ast.clang;

/**
 * Kind string CXXCatchStmt; everything else is inherited from Statement2.
 */
public class CXXCatchStmt extends Statement2{
    @Override
    public String getKind() {
        return "CXXCatchStmt";
    }
}
