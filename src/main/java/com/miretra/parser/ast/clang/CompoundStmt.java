/*
 * Statement node for the kind string CompoundStmt that adds no fields.
 */
package com.miretra.parser.ast.clang;

public class CompoundStmt extends StatementNode {

    @Override
    public String toString() {
        // Output matches the other statement nodes except for the label. Children are not printed,
        // so nested statements do not appear.
        return "CompoundStmt{" +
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
        return "CompoundStmt";
    }
}
