/*
 * Member access expression node that records the referenced type and whether the access is a
 * function call; it reports itself as no container.
 */
package com.miretra.parser.ast.clang;

public class MemberExpr extends AstNode
{
    public String referencedType;
    /**
     * The value is boxed but initialised to false, so it starts non-null.
     */
    public Boolean isFunctionCall = false;

    @Override
    public boolean isContainer()
    {
        return false;
    }

    @Override
    public String toString()
    {
        // This leads with the two member fields, then the inherited node fields, with the
        // locations under the labels secondary and secondaryLocation.
        return "MemberExpr{" +
                "referencedType='" + referencedType + '\'' +
                ", isFunctionCall=" + isFunctionCall +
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
        return "MemberExpr";
    }
}
