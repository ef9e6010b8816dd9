/*
 * Variable declaration node that holds a name, a type and four markers, with its visibility from
 * VisibleDecl; constMarker and staticMarker each give one flag letter or an empty string.
 */
package com.miretra.parser.ast.clang;

/**
 * Variable declaration node. Its markers feed the entity flags built in VariableHandler.
 */
public class VarDecl extends VisibleDecl
{
    public String name;
    public String type;
    public Boolean isConst = false;
    public Boolean isStatic = false;
    public Boolean isAddressOf = false;
    /**
     * This is a primitive boolean, unlike the three boxed markers above, and it has no marker
     * method; VariableHandler appends its k itself.
     */
    public boolean isExtern = false;

    public String constMarker() {
        String marker = "";
        // This unboxes isConst, so isConst must not be null; it starts false.
        if (isConst) {
            marker = "c";
        }
        return marker;
    }

    public String staticMarker() {
        String marker = "";
        // This unboxes isStatic in the same way, and a static variable gives i.
        if (isStatic) {
            marker = "i";
        }
        return marker;
    }

    // A variable is told apart by its type as well as its name.
    @Override
    public String getName()
    {
        // Name x and type int give x;int.
        return name + ";" + type;
    }

    @Override
    public String toString()
    {
        return "VarDecl{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", isConst=" + isConst +
                ", isStatic=" + isStatic +
                ", isAddressOf=" + isAddressOf +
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
        return "VarDecl";
    }
}
