/*
 * Constructor declaration node extending VisibleDecl. It keeps name, signature, return type and
 * modifiers as plain strings and reports name plus signature as its name.
 */
package com.miretra.parser.ast.clang;

/**
 * Constructor declaration. The single FlagHolder flag is stored as specialization and is read
 * back through isSpecialization.
 */
public class CXXConstructorDecl extends VisibleDecl implements FlagHolder{
    public String name;
    public String returnType;
    public String signature;
    public String modifiers;
    /**
     * Boxed Boolean that starts false and is not printed by toString.
     */
    public Boolean isImplicit = false;
    private boolean specialization;

    @Override
    public String getName() {
        return name + signature;
    }

    @Override
    public String toString() {
        // Prints the four declaration strings before the shared fields but leaves out isImplicit
        // and the specialization flag.
        return "CXXConstructorDecl{" +
                "name='" + name + '\'' +
                ", signature='" + signature + '\'' +
                ", returnType='" + returnType + '\'' +
                ", modifiers='" + modifiers + '\'' +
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
        return "CXXConstructorDecl";
    }

    public boolean isSpecialization() {
        return specialization;
    }

    @Override
    public void setSpecialization(boolean specialization) {
        this.specialization = specialization;
    }
}
