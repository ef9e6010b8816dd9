/*
 * Leaf node with kind BuiltinType that extends AstNode directly and adds no fields.
 */
package com.miretra.parser.ast.clang;

public class BuiltinType extends AstNode{
    @Override
    public String getKind() {
        return "BuiltinType";
    }

    /**
     * Overrides the AstNode default of true. The children list still exists but starts empty.
     */
    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public String toString() {
        // Prints the current-location pair under the names secondary and secondaryLocation.
        return "BuiltinType{" +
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
}
