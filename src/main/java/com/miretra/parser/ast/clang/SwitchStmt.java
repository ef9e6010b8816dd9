/*
 * Switch statement node that adds only a toString of the inherited node fields and its kind
 * string; as a StatementNode it is never a container.
 */
package com.miretra.parser.ast.clang;

public class SwitchStmt extends StatementNode
{
    @Override
    public String toString()
    {
        // The location fields print under the labels secondary and secondaryLocation.
        return "SwitchStmt{" +
                "hexID='" + hexID + '\'' +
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
        return "SwitchStmt";
    }
}
