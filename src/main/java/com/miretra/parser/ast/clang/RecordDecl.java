/*
 * Record declaration node that holds a name, a type text and a definition marker; getName returns
 * the bare name.
 */
package com.miretra.parser.ast.clang;

public class RecordDecl extends AstNode
{
    public String name;
    public String type;
    /**
     * This is boxed and starts false, and toString leaves it out.
     */
    public Boolean isDefinition = false;

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getKind()
    {
        return "RecordDecl";
    }

    @Override
    public String toString()
    {
        // Name and type print ahead of the inherited fields, and the locations print under the
        // labels secondary and secondaryLocation.
        return "RecordDecl{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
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
}
