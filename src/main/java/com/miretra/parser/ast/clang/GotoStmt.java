/*
 * Goto statement node that records its label twice, once as a name and once as a hexID; as a
 * StatementNode it is never a container.
 */
package com.miretra.parser.ast.clang;

public class GotoStmt extends StatementNode
{
    public String labelName;
    public String labelHexID;

    @Override
    public String toString()
    {
        // Both label fields print before the inherited ones, and the locations print under the
        // labels secondary and secondaryLocation.
        return "GotoStmt{" +
                "labelName='" + labelName + '\'' +
                ", labelHexID='" + labelHexID + '\'' +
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
        return "GotoStmt";
    }
}
