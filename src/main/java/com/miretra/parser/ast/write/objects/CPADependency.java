/*
 * Holds one dependency edge between two entity nodes, with its flags and the source lines where it
 * occurs. The lines are kept in two forms: a sorted set, and a comma-separated string capped near
 * DEP_SIZE characters. The full constructor and setLines rebuild the string from the set, and
 * getLines parses the string into the set while the set is empty.
 */
package com.miretra.parser.ast.write.objects;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class CPADependency {

    /**
     * Upper bound on lineString length; a longer string is cut back to its last whole number.
     */
    private static final int DEP_SIZE = 999;

    public String nodeID;        // fromFileID:fromNameID:toFileID:toNameID
    private String fromNodeID;   // this is an entity node ID fromFileID:fromNameID
    public Long toFileID;
    public String toNodeID;      // this is an entity node ID toFileID:toNameID
    public String flags;
    public String lineString;    // serialized line numbers

    private TreeSet<Long> lines = new TreeSet<>();

    public CPADependency() {}

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getFromNodeID() {
        return fromNodeID;
    }

    public void setFromNodeID(String fromNodeID) {
        this.fromNodeID = fromNodeID;
    }

    public Long getToFileID() {
        return toFileID;
    }

    public void setToFileID(Long toFileID) {
        this.toFileID = toFileID;
    }

    public String getToNodeID() {
        return toNodeID;
    }

    public void setToNodeID(String toNodeID) {
        this.toNodeID = toNodeID;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getLineString() {
        return lineString;
    }

    public void setLineString(String lineString) {
        this.lineString = lineString;
    }

    public CPADependency(Long fromFileID, Long fromNameID,
                         Long toFileID, Long toNameID,
                         String flags, List<Long> lines) {

        // Node IDs are built as file:name, so the edge ID has four colon-separated parts, e.g.
        // 3:7:5:9.
        fromNodeID = fromFileID + ":" + fromNameID;
        toNodeID = toFileID + ":" + toNameID;
        this.toFileID = toFileID;
        nodeID = getFromNodeID() + ":" + getToNodeID();
        this.flags = flags;
        // lineString is still null here, so getLines returns the empty set without parsing, and
        // the set drops duplicate lines.
        getLines().addAll(lines);
        populateLineString();
    }

    public boolean isFriend() {
        return flags.contains("f");
    }

    public TreeSet<Long> getLines() {
        // Parsing only happens while the set is empty, so a string given through setLineString is
        // read once and later reads reuse the set.
        if (lines.isEmpty() && lineString != null) {
            populateLines();
        }
        return lines;
    }

    public void setLines(TreeSet<Long> lines) {
        this.lines = lines;
        populateLineString();
    }

    private void populateLineString() {
        Iterator<Long> lineNumberIterator = getLines().iterator();
        if (lineNumberIterator.hasNext()) {
            // Lines come out in ascending order because the set is a TreeSet, e.g. {12, 4, 30}
            // gives 4,12,30.
            lineString = "" + lineNumberIterator.next();
            while (lineNumberIterator.hasNext()) {
                lineString += "," + lineNumberIterator.next();
                // After the cut to DEP_SIZE characters the tail may be half a number, so the
                // string is cut again at the last comma and the loop stops; the remaining lines
                // are dropped.
                if (lineString.length() > DEP_SIZE) {
                    lineString = lineString.substring(0, DEP_SIZE);
                    if (lineString.contains(",")) {
                        lineString = lineString.substring(0, lineString.lastIndexOf(","));
                    }
                    break;
                }
            }
        }
    }

    private void populateLines() {
        StringTokenizer tok = new StringTokenizer(this.lineString, ",", false);
        while(tok.hasMoreTokens()) {
            Long lineNumber = Long.parseLong(tok.nextToken());
            lines.add(lineNumber);
        }
    }
}
