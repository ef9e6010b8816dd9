package com.miretra.parser.ast.clang;

/**
 * Function declaration node. Static, template, pure and virtual default to false.
 */
public class FunctionDecl extends VisibleDecl implements FlagHolder
{
    public String name;
    public String signature;
    public String returnType;
    public String modifiers;
    public boolean isStatic = false;
    public boolean isTemplate = false;
    public boolean isPure = false;
    public boolean isVirtual = false;
    private boolean flag;
    public boolean isDefined;

    @Override
    public String getName()
    {
        // Joins name, signature and return type so overloads stay distinct; "f", "(int)" and
        // "void" give "f(int);void".
        return name + signature + ";" + returnType;
    }

    @Override
    public String toString()
    {
        // Leaves out isPure, isVirtual, isDefined and flag.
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

    /**
     * The flag is set through FlagHolder and is false until set.
     */
    public boolean getFlag()
    {
        return flag;
    }

    @Override
    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
}
