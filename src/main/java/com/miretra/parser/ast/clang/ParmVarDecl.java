/*
 * Function parameter node with the same name, type and const, static and address-of markers as
 * VarDecl; it extends AstNode directly, so it has no visibility, no marker methods and no getName
 * override.
 */
package com.miretra.parser.ast.clang;

public class ParmVarDecl extends AstNode
{
    public String name;
    public String type;
    /**
     * The three markers are boxed Booleans that start false, so they print false rather than null
     * until they are set.
     */
    public Boolean isConst = false;
    public Boolean isStatic = false;
    public Boolean isAddressOf = false;

    @Override
    public String toString()
    {
        return "ParmVarDecl{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", isConst=" + isConst +
                ", isStatic=" + isStatic +
                ", isAddressOf=" + isAddressOf +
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
        return "ParmVarDecl";
    }
}
