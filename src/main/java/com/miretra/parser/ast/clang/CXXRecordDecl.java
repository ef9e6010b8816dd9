/*
 * Record declaration node extending VisibleDecl that holds name and type strings and boxed
 * isDefinition and isImplicit flags.
 */
package com.miretra.parser.ast.clang;

/**
 * Record declaration. The FlagHolder flag is stored as specialization, and getName returns name
 * unchanged, which stays null if never set.
 */
public class CXXRecordDecl extends VisibleDecl implements FlagHolder{
    public String name;
    public String type;
    /**
     * Both flags are boxed Booleans starting false. toString prints isDefinition but not
     * isImplicit or specialization.
     */
    public Boolean isDefinition = false;
    public Boolean isImplicit = false;
    private boolean specialization;

    public CXXRecordDecl() {
        // Adds nothing beyond super(). The chain still reaches the AstNode constructor, which
        // creates the empty children list.
        super();
    }

    @Override
    public String toString() {
        return "CXXRecordDecl{" +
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
        return "CXXRecordDecl";
    }

    public boolean isSpecialization() {
        // Reads false until setSpecialization is called, because the primitive field defaults to
        // false.
        return specialization;
    }

    @Override
    public void setSpecialization(boolean specialization) {
        this.specialization = specialization;
    }
}
