/*
 * Lambda expression node that reports itself as no container and prints the inherited node fields;
 * it is not a StatementNode, but it overrides isContainer in the same way.
 */
package com.miretra.parser.ast.clang;

public class LambdaExpr extends AstNode
{
    @Override
    public String toString()
    {
        // Unlike its siblings, this prints the location fields under their own names,
        // currentLocationString and currentLocation.
        return "LambdaExpr{" +
                "hexID='" + hexID + '\'' +
                ", isEndDecl=" + isEndDecl +
                ", level=" + level +
                ", parent='" + parent + '\'' +
                ", previous='" + previous + '\'' +
                ", location='" + location + '\'' +
                ", locationFrom=" + locationFrom +
                ", locationTo=" + locationTo +
                ", currentLocationString='" + currentLocationString + '\'' +
                ", currentLocation=" + currentLocation +
                '}';
    }

    @Override
    public boolean isContainer()
    {
        return false;
    }

    @Override
    public String getKind() {
        return "LambdaExpr";
    }
}
