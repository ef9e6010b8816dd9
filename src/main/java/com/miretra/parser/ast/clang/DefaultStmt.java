/*
 * Statement node for the kind string DefaultStmt, with no fields of its own.
 */
package com.miretra.parser.ast.clang;

public class DefaultStmt extends StatementNode{

    @Override
    public String toString() {
        // Prints the inherited fields under the DefaultStmt label, renames the current-location
        // pair to secondary, and skips children and enclosing.
        return "DefaultStmt{" +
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
        return "DefaultStmt";
    }
}
