/*
 * Inheritance entry node that holds an access level, a type and a virtual marker; it extends
 * AstNode directly, so its visibility is a plain String, not VisibleDecl's Visibility.
 */
package com.miretra.parser.ast.clang;

public class InheritsDecl extends AstNode
{
    public String visibility;
    public String type;
    public boolean isVirtual;

    @Override
    public String toString()
    {
        // Both this label and getKind use Inherits, not InheritsDecl, so any code that matches on
        // the kind must use the shorter string.
        return "Inherits{" +
                "visibility='" + visibility + '\'' +
                ", type='" + type + '\'' +
                ", isVirtual=" + isVirtual +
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
        return "Inherits";
    }
}
