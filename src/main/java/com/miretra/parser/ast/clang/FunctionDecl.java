/*
 * Function declaration node that combines name, signature, return type and modifier text with
 * boolean markers and the template-specialization flag received through FlagHolder. getName builds
 * the key from name, signature and return type, so overloads whose signatures differ get different
 * keys.
 */
package com.miretra.parser.ast.clang;

/**
 * Function declaration node. Static, template, definition and extern default to false.
 */
public class FunctionDecl extends VisibleDecl implements FlagHolder
{
    public String name;
    public String signature;
    public String returnType;
    public String modifiers;
    public boolean isStatic = false;
    public boolean isTemplate = false;
    public boolean isDefinition = false;
    public boolean isExtern = false;
    /**
     * This is set only through setSpecialization.
     */
    private boolean specialization;
    /**
     * It has no initializer, but as a field it still starts false, like the markers above.
     */
    public boolean isImplicit;

    @Override
    public String getName()
    {
        // The signature is appended with no separator, followed by a semicolon and the return
        // type: name f, signature (int) and return type void give f(int);void.
        return name + signature + ";" + returnType;
    }

    @Override
    public String toString()
    {
        // Leaves out isDefinition, isExtern, isImplicit and specialization.
        return "FunctionDecl{" +
                "name='" + name + '\'' +
                ", signature='" + signature + '\'' +
                ", returnType='" + returnType + '\'' +
                ", modifiers='" + modifiers + '\'' +
                ", isStatic=" + isStatic +
                ", isTemplate=" + isTemplate +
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
        return "FunctionDecl";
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
