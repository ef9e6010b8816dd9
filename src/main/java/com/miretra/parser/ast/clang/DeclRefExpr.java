/*
 * Leaf expression node with kind DeclRefExpr that adds three strings to the shared AstNode fields:
 * referencedType, typeOfRef and referencedHexID.
 */
package com.miretra.parser.ast.clang;

public class DeclRefExpr extends AstNode {
    public String referencedType;
    public String typeOfRef;
    /**
     * Held as a string, not as a node reference. getName is not overridden, so this node's name
     * stays null.
     */
    public String referencedHexID;


    @Override
    public String toString() {
        return "DeclRefExpr{" +
                "referencedType='" + referencedType + '\'' +
                ", typeOfRef='" + typeOfRef + '\'' +
                ", referencedHexID='" + referencedHexID + '\'' +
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
    public boolean isContainer() {
        return false;
    }

    @Override
    public String getKind() {
       return "DeclRefExpr";
    }
}
