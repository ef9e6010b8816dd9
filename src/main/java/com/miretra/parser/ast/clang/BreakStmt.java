/*
 * Statement node for the kind string BreakStmt. Its toString labels currentLocationString and
 * currentLocation as secondary and secondaryLocation.
 */
package com.miretra.parser.ast.clang;

public class BreakStmt extends StatementNode {

    @Override
    public String toString() {
        // Prints the same fields as AstNode.toString under its own label and still leaves out
        // children and enclosing.
        return "BreakStmt{" +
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
        return "BreakStmt";
    }
}
