/*
 * Base class for parsed syntax-tree nodes. Each node holds identity and linkage strings, a child
 * list, and source positions parsed from text. Subclasses supply getKind and may override getName
 * and isContainer, which default to null and true. The line, column and file getters return parsed
 * values only after setLocation or setCurrentLocationString has run; until then they fall back to
 * 1 or null.
 */
package com.miretra.parser.ast.clang;

import java.util.ArrayList;
import java.util.List;

public abstract class AstNode {
    public String hexID;
    public Boolean isEndDecl = false;
    public int level;
    public List<AstNode> children;
    public String parent;
    public String previous;
    public String location;
    public SourceLocation locationFrom;
    public SourceLocation locationTo;
    public String currentLocationString;
    public SourceLocation currentLocation;
    public AstNode enclosing;

    public abstract String getKind();
    public String getName(){
        return null;
    }
    public AstNode() {
        // Every subclass constructor chain ends here, so children starts as an empty list rather
        // than null.
        children = new ArrayList<AstNode>();
    }

    /**
     * Returns 1 rather than null when no line is known, so callers get a usable number even for
     * nodes whose location was the invalid marker.
     */
    public Long getBeginLine() {
        if (locationFrom != null && locationFrom.lineNumber != null)
            return locationFrom.lineNumber;
        else if (locationTo != null && locationTo.lineNumber != null)
            return locationTo.lineNumber;
        else
            return 1L;
    }

    public Long getBeginColumn() {
        if (locationFrom != null && locationFrom.columnNumber != null)
            return locationFrom.columnNumber;
        else if (locationTo != null && locationTo.columnNumber != null)
            return locationTo.columnNumber;
        else
            return 1L;
    }

    public Long getLineSpan() {
        Long lineSpan = 1L;
        if (locationTo != null && locationTo.lineNumber != null)
            lineSpan = locationTo.lineNumber - getBeginLine();
        return lineSpan;
    }

    public void setLocation(String location) {
        this.location = location;
        // A null argument throws NullPointerException here. The invalid marker returns early and
        // leaves locationFrom, locationTo and currentLocation as they were.
        if (location.equals("<<invalid sloc>>"))
            return;

        // A bracketed value is a source range; anything else is a single location
        if (location.startsWith("<") && location.endsWith(">")) {
            // Splits on the first ", ", so "<line:3:1, col:5>" gives "line:3:1" and "col:5". The
            // bounds 1 and length() - 1 drop the angle brackets.
            if (location.contains(", ")) {
                String first = location.substring(1, location.indexOf(", "));
                locationFrom = new SourceLocation(first);
                String second = location.substring(location.indexOf(", ") + 2, location.length() - 1);
                locationTo = new SourceLocation(second);
            } else if (location.contains(" col:")) {
                // Keeps the text from "col:" onward and skips the space, so "<x col:7>" gives
                // "col:7". locationTo stays unset in this case.
                String first = location.substring(location.indexOf(" col:") + 1, location.length() - 1);
                locationFrom = new SourceLocation(first);
            } else {
                String first = location.substring(1, location.length() - 1);
                locationFrom = new SourceLocation(first);
            }
        } else {
            currentLocation = new SourceLocation(location);
        }

    }

    public void setCurrentLocationString(String currentLocationString) {
        this.currentLocationString = currentLocationString;
        // This marker has single angle brackets, unlike the double-bracketed marker checked in
        // setLocation.
        if (currentLocationString.equals("<invalid sloc>"))
            return;
        currentLocation = new SourceLocation(currentLocationString);
    }

    /**
     * Checks the range end before the range start, which is the reverse of the order used by
     * getBeginLine and getBeginColumn.
     */
    public String getFile() {
        if (currentLocation != null && currentLocation.fileName != null)
            return currentLocation.fileName;
        else if (locationTo != null && locationTo.fileName != null)
            return locationTo.fileName;
        else if (locationFrom != null && locationFrom.fileName != null)
            return locationFrom.fileName;
        else
            return null;
    }

    public boolean isContainer() {
        return true;
    }

    @Override
    public String toString() {
        // children and enclosing are not printed, so the output never walks the tree.
        return "Decl{" +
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
}
