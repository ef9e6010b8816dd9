/*
 * Statement node for the kind string CaseStmt, with no fields of its own.
 */
package com.miretra.parser.ast.clang;

public class CaseStmt extends StatementNode {

    @Override
    public String toString() {
        // Prints the inherited fields under the CaseStmt label, renames the current-location pair
        // to secondary, and leaves out children and enclosing.
        return "CaseStmt{" +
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
        return "CaseStmt";
    }
}
