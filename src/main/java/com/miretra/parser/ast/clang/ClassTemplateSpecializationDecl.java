/*
 * Template specialisation declaration node extending VisibleDecl. It holds name and type strings
 * and a boxed isDefinition flag that starts false.
 */
package com.miretra.parser.ast.clang;

/**
 * Has the same name, type and isDefinition fields as CXXRecordDecl. It does not implement
 * FlagHolder, so it has no specialization flag.
 */
public class ClassTemplateSpecializationDecl extends VisibleDecl {
    public String name;
    public String type;
    public Boolean isDefinition = false;

    @Override
    public String toString() {
        // Prints all three added fields before the inherited ones, with the current-location pair
        // labelled secondary.
        return "ClassTemplateSpecializationDecl{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", isDefinition=" + isDefinition +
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
    public String getName() {
        return name;
    }

    @Override
    public String getKind() {
        return "ClassTemplateSpecializationDecl";
    }
}
