/*
 * Destructor declaration node extending VisibleDecl. It holds name, signature and return type
 * strings plus boxed isVirtual and isImplicit flags, and reports name plus signature as its name.
 */
package com.miretra.parser.ast.clang;

/**
 * Destructor declaration. The FlagHolder flag is stored as specialization, separately from
 * isVirtual and isImplicit.
 */
public class CXXDestructorDecl extends VisibleDecl implements FlagHolder {
    public String name;
    public String signature;
    public String returnType;
    /**
     * Both flags are boxed Booleans initialised to false. toString prints isVirtual but not
     * isImplicit.
     */
    public Boolean isVirtual = false;
    public Boolean isImplicit = false;
    private boolean specialization;

    @Override
    public String getName() {
        return name + signature;
    }

    @Override
    public String toString() {
        return "CXXDestructorDecl{" +
                "name='" + name + '\'' +
                ", signature='" + signature + '\'' +
                ", returnType='" + returnType + '\'' +
                ", isVirtual=" + isVirtual +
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
        return "CXXDestructorDecl";
    }

    public boolean isSpecialization() {
        // Returns false until setSpecialization is called, because the primitive field defaults to
        // false.
        return specialization;
    }

    /**
     * Sets only the specialization flag.
     */
    @Override
    public void setSpecialization(boolean specialization) {
        this.specialization = specialization;
    }
}
