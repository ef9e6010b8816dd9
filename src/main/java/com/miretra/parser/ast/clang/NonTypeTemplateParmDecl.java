/*
 * Template parameter node for a non-type parameter that reuses every TemplateParm field and
 * changes only the printed label, the kind string and getName, which returns the bare name.
 */
package com.miretra.parser.ast.clang;

public class NonTypeTemplateParmDecl extends TemplateParm
{
    @Override
    public String toString()
    {
        // The field order is the same as in TemplateParm.toString, with this class's own label in
        // front.
        return "NonTypeTemplateParmDecl{" +
                "isReferenced=" + isReferenced +
                ", type='" + type + '\'' +
                ", depth=" + depth +
                ", index=" + index +
                ", name='" + name + '\'' +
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
    public String getName()
    {
        // TemplateParm itself does not override getName, so the name is exposed only through this
        // override.
        return name;
    }

    @Override
    public String getKind()
    {
        return "NonTypeTemplateParmDecl";
    }
}
