package com.miretra.parser.ast.clang;

/**
 * Constructor declaration. The single FlagHolder flag is stored as explicit and is read back
 * through isExplicit.
 */
public class CXXConstructorDecl extends VisibleDecl implements FlagHolder{
    public String name;
    public String returnType;
    public String signature;
    public String modifiers;
    public Boolean isVirtual = false;
    private boolean explicit;

    /**
     * Joins name and signature with no separator. For example, "Foo" and "(int)" give "Foo(int)".
     * A null part prints as "null".
     */
    @Override
    public String getName() {
        return name + signature;
    }

    @Override
    public String toString() {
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

    public boolean isExplicit() {
        return explicit;
    }

    @Override
    public void setFlag(boolean flag) {
        this.explicit = flag;
    }
}
