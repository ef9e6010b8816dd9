/*
 * Shared base class for template parameter nodes that holds the referenced marker, type text,
 * depth, index and name; NonTypeTemplateParmDecl and TemplateTypeParmDecl extend it with getName
 * and their own labels.
 */
package com.miretra.parser.ast.clang;

public class TemplateParm extends AstNode
{
    public Boolean isReferenced;
    public String type;
    /**
     * Depth and index are boxed Integers with no initializer, so they stay null until they are
     * set.
     */
    public Integer depth;
    public Integer index;
    public String name;

    @Override
    public String toString()
    {
        return "TemplateParm{" +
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
        return "TemplateParm";
    }
}
