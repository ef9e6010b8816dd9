package com.miretra.parser.ast.clang;

/**
 * Leaf node holding one initializer's memberName and initValue. toString omits both fields, so
 * read them directly.
 */
public class CXXCtorInitializer extends AstNode {
    public String memberName;
    public String initValue;

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public String toString() {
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
        return "CXXCtorInitializer";
    }
}
