/*
 * Typedef declaration node that keys itself by name and type and receives the
 * template-specialization flag through FlagHolder; its visibility comes from VisibleDecl.
 */
package com.miretra.parser.ast.clang;

public class TypedefDecl extends VisibleDecl implements FlagHolder
{
    public String name;
    public String type;
    /**
     * This is set only through setSpecialization, and toString leaves it out.
     */
    private boolean specialization;

    @Override
    public String getName()
    {
        // Name size_type with type unsigned long gives size_type;unsigned long, and a null part
        // prints as null.
        return name + ";" + type;
    }

    @Override
    public String toString()
    {
        return "TypedefDecl{" +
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

    @Override
    public String getKind() {
        return "TypedefDecl";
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
