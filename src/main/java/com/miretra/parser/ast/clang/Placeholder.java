/*
 * Node with no fields of its own that reports itself as no container; toString prints only the
 * inherited node fields.
 */
package com.miretra.parser.ast.clang;

public class Placeholder extends AstNode
{
    @Override
    public boolean isContainer()
    {
        return false;
    }

    @Override
    public String toString()
    {
        // The printed label is PlaceHolder with a capital H, while getKind returns Placeholder.
        return "PlaceHolder{" +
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
        return "Placeholder";
    }
}
