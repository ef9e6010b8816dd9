/*
 * Leaf node with kind CXXMemberCallExpr that adds a returnType string to the shared AstNode
 * fields.
 */
package com.miretra.parser.ast.clang;

public class CXXMemberCallExpr extends AstNode {
    public String returnType;

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public String toString() {
        // Prints returnType first, then the inherited fields, with the current-location pair
        // labelled secondary.
        return "CXXMemberCallExpr{" +
                "returnType='" + returnType + '\'' +
                ", hexID='" + hexID + '\'' +
                ", isEndDecl=" + isEndDecl +
                ", level=" + level +
                ", parent='" + parent + '\'' +
                ", previous='" + previous + '\'' +
                ", location='" + location + '\'' +
                ", locationFrom=" + locationFrom +
                ", locationTo=" + locationTo +
                ", secondary='" + currentLocationString + '\'' +
                ", secondaryLocation=" + currentLocation +
                '}';
    }

    @Override
    public String getKind() {
        return "CXXMemberCallExpr";
    }
}
