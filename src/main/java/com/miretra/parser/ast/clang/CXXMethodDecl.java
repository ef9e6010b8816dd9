package com.miretra.parser.ast.clang;

/**
 * Method declaration. The FlagHolder flag is stored as pure, separately from isVirtual, and is
 * read back through isPure.
 */
public class CXXMethodDecl extends VisibleDecl implements FlagHolder {
    public String name;
    public String signature;
    public String returnType;
    public String modifiers;
    public Boolean isVirtual = false;
    public Boolean isDefinition = false;
    public boolean isTemplate = false;
    public boolean hasBody;
    private boolean pure;

    /**
     * Appends the return type after ";". For example, "get", "()" and "int" give "get();int", so
     * methods differing only in return type get different names.
     */
    @Override
    public String getName() {
        return name + signature + ";" + returnType;
    }

    @Override
    public String toString() {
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

    public boolean isPure() {
        return pure;
    }

    @Override
    public void setFlag(boolean flag) {
        this.pure = flag;
    }
}
