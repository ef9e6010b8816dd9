/*
 * Statement node for the kind string ContinueStmt, adding no fields of its own.
 */
package com.miretra.parser.ast.clang;

public class ContinueStmt extends StatementNode {

    @Override
    public String toString() {
        // Prints the shared fields under the ContinueStmt label, calls the current-location pair
        // secondary, and omits children and enclosing.
        return "ContinueStmt{" +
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
        return "ContinueStmt";
    }
}
