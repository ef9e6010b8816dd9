/*
 * Template type parameter node that reuses every TemplateParm field and differs from
 * NonTypeTemplateParmDecl only in its printed label and kind string; getName returns the bare
 * name.
 */
package com.miretra.parser.ast.clang;

public class TemplateTypeParmDecl extends TemplateParm
{
    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        // The field order is the same as in TemplateParm.toString, with the locations under the
        // labels secondary and secondaryLocation.
        return "TemplateTypeParmDecl{" +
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
    public String getKind()
    {
        return "TemplateTypeParmDecl";
    }
}
