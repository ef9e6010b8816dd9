/*
 * Statement node for the kind string DoStmt, adding no fields.
 */
package com.miretra.parser.ast.clang;

public class DoStmt extends StatementNode {

    @Override
    public String toString() {
        // Lists only inherited fields under the DoStmt label, with the current-location pair shown
        // as secondary.
        return "DoStmt{" +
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
        return "DoStmt";
    }
}
