/*
 * Method declaration node extending VisibleDecl. It holds name, signature, return type and
 * modifiers strings plus definition, virtual, template and implicit flags. getName joins name,
 * signature and return type into one string.
 */
package com.miretra.parser.ast.clang;

/**
 * Method declaration. The FlagHolder flag is stored as specialization, separately from isVirtual,
 * and is read back through isSpecialization.
 */
public class CXXMethodDecl extends VisibleDecl implements FlagHolder {
    public String name;
    public String signature;
    public String returnType;
    public String modifiers;
    public Boolean isVirtual = false;
    public Boolean isDefinition = false;
    /**
     * isTemplate and isImplicit are primitive, so both start false even though only isTemplate has
     * an initialiser. isVirtual and isDefinition are boxed.
     */
    public boolean isTemplate = false;
    public boolean isImplicit;
    private boolean specialization;

    @Override
    public String getName() {
        return name + signature + ";" + returnType;
    }

    @Override
    public String toString() {
        // visibility is not declared in this class, so it comes from a supertype. isImplicit and
        // specialization are not printed.
        return "CXXMethodDecl{" +
                "name='" + name + '\'' +
                ", signature='" + signature + '\'' +
                ", returnType='" + returnType + '\'' +
                ", modifiers='" + modifiers + '\'' +
                ", isVirtual=" + isVirtual +
                ", isDefinition=" + isDefinition +
                ", isTemplate=" + isTemplate +
                ", visibilityFlag=" + visibility +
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
        return "CXXMethodDecl";
    }

    public boolean isSpecialization() {
        return specialization;
    }

    @Override
    public void setSpecialization(boolean specialization) {
        this.specialization = specialization;
    }
}
