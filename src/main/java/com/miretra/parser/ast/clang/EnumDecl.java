/*
 * Enum declaration node that carries a name and the visibility inherited from VisibleDecl; getName
 * returns the bare name, and toString prints the name and then the inherited node fields.
 */
package com.miretra.parser.ast.clang;

public class EnumDecl extends VisibleDecl
{
    public String name;

    @Override
    public String getName()
    {
        // Unlike FieldDecl, VarDecl and TypedefDecl, this returns the bare name with no type
        // suffix.
        return name;
    }

    @Override
    public String toString()
    {
        return "EnumDecl{" +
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
    public String getKind()
    {
        return "EnumDecl";
    }


}
