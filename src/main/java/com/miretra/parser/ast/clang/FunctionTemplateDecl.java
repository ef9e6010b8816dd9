/*
 * Function template declaration node that holds only a name, which getName returns; unlike
 * FunctionDecl it extends AstNode directly, so it carries no visibility.
 */
package com.miretra.parser.ast.clang;

public class FunctionTemplateDecl extends AstNode
{
    public String name;

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        // This prints the name first, then the inherited node fields, with the two location fields
        // under the labels secondary and secondaryLocation.
        return "FunctionTemplateDecl{" +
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
        return "FunctionTemplateDecl";
    }

}
