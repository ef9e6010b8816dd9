/*
 * Enum constant node that extends AstNode directly rather than VisibleDecl and adds a name string.
 */
package com.miretra.parser.ast.clang;

public class EnumConstantDecl extends AstNode{
    public String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Prints name before the inherited fields.
        return "EnumConstantDecl{" +
                "name='" + name + '\'' +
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
        return "EnumConstantDecl";
    }
}
