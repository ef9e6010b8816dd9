package com.miretra.parser.ast.clang;

/**
 * Typedef node. The name and the type together identify it.
 */
public class TypedefDecl extends VisibleDecl implements FlagHolder
{
    public String name;
    public String type;
    private boolean flag;

    @Override
    public String getName()
    {
        // Joined with ';', so "T" with type "int" gives "T;int".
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
