/*
 * Field declaration node that keys itself by name and type and receives the
 * template-specialization flag through FlagHolder. getName joins name and type with a semicolon,
 * so two fields that share a name but differ in type give different keys.
 */
package com.miretra.parser.ast.clang;

public class FieldDecl extends VisibleDecl implements FlagHolder
{
    public String name;
    public String type;
    public Boolean isReferenced;
    /**
     * This is set only through setSpecialization, and toString leaves it out.
     */
    private boolean specialization;

    @Override
    public String getName()
    {
        // For name count and type int this returns count;int, and a null part prints as null.
        return name + ";" + type;
    }

    @Override
    public String toString()
    {
        return "FieldDecl{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", isReferenced=" + isReferenced +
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
        return "FieldDecl";
    }

    public boolean isSpecialization()
    {
        return specialization;
    }

    @Override
    public void setSpecialization(boolean specialization)
    {
        this.specialization = specialization;
    }
}
