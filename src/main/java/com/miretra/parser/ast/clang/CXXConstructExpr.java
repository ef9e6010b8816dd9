/*
 * Leaf node with kind CXXConstructExpr that extends AstNode directly and adds no fields.
 */
package com.miretra.parser.ast.clang;

public class CXXConstructExpr extends AstNode {
    /**
     * Returning false marks this node as a leaf, unlike the AstNode default of true.
     */
    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public String toString() {
        // Prints only inherited fields, with the current-location pair labelled secondary.
        return "CompoundStmt{" +
                "hexID='" + hexID + '\'' +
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
        return "CXXConstructExpr";
    }
}
