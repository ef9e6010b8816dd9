/*
 * Template declaration node extending VisibleDecl whose only added state is a name string.
 */
package com.miretra.parser.ast.clang;

public class ClassTemplateDecl extends VisibleDecl{
    /**
     * getName returns this unchanged, so it is null until set.
     */
    public String name;

    @Override
    public String toString() {
        // Prints name before the inherited fields, with the current-location pair labelled
        // secondary.
        return "ClassTemplateDecl{" +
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
        return "ClassTemplateDecl";
    }

    @Override
    public String getName() {
        return name;
    }
}
