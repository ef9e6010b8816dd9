/*
 * Node for an access specifier that holds its visibility as plain text; toString lists the
 * inherited node fields, and getKind gives a fixed kind string.
 */
package com.miretra.parser.ast.clang;

public class AccessSpecDecl extends AstNode
{
    public String visibility;

    @Override
    public String toString()
    {
        // Unlike most sibling nodes, this leaves out isEndDecl, and it prints
        // currentLocationString and currentLocation under the labels secondary and
        // secondaryLocation.
        return "AccessSpecDecl{" +
                "hexID='" + hexID + '\'' +
                ", level=" + level +
                ", parent='" + parent + '\'' +
                ", previous='" + previous + '\'' +
                ", location='" + location + '\'' +
                ", locationFrom=" + locationFrom +
                ", locationTo=" + locationTo +
                ", secondary='" + currentLocationString + '\'' +
                ", secondaryLocation=" + currentLocation +
                ", visibility='" + visibility + '\'' +
                '}';
    }

    @Override
    public String getKind()
    {
        return "AccessSpecDecl";
    }
}
