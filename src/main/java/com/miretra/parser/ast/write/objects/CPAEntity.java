/*
 * Describes one code entity identified by file and name IDs, with its flags, line, optional size
 * and cyclomatic complexity. Equality and hashing use only the two IDs. Ordering compares the
 * nodeID string, which only the four-argument constructor or setNodeID fills in.
 */
package com.miretra.parser.ast.write.objects;

import java.util.Objects;

public class CPAEntity implements Comparable<CPAEntity> {

    public Long   fileID;
    public Long   nameID;
    public String flags;

    public Long size = null;       // optional
    public Long line;

    /**
     * Starts at zero rather than null, unlike size.
     */
    public Long cycloComplexity = 0L;
    String nodeID; // fileID:nameID

    public CPAEntity() {}

    public CPAEntity(Long fileID, Long nameID, String flags, Long line) {
        this.nodeID = fileID + ":" + nameID;
        this.fileID = fileID;
        this.nameID = nameID;
        this.flags  = flags;
        this.line   = line;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public Long getFileID() {
        return fileID;
    }

    public void setFileID(Long fileID) {
        this.fileID = fileID;
    }

    public Long getNameID() {
        return nameID;
    }

    public void setNameID(Long nameID) {
        this.nameID = nameID;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getLine() {
        return line;
    }

    public void setLine(Long line) {
        this.line = line;
    }

    public Long getCycloComplexity() {
        return cycloComplexity;
    }

    public void setCycloComplexity(Long cycloComplexity) {
        this.cycloComplexity = cycloComplexity;
    }

    /**
     * Each flag check tests for one letter in the flags string: j here, r and p below.
     */
    public boolean isTemplateInstance() {
        return flags.contains("j");
    }
    public boolean          isPrivate() {
        return flags.contains("r");
    }
    public boolean        isProtected() {
        return flags.contains("p");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only fileID and nameID take part, so two entities that differ just in flags, line or
        // size are equal and collide in sets and maps.
        if (!(o instanceof CPAEntity)) return false;
        CPAEntity cpaEntity = (CPAEntity) o;
        return Objects.equals(fileID, cpaEntity.fileID) &&
                Objects.equals(nameID, cpaEntity.nameID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileID, nameID);
    }

    @Override
    public String toString() {
        return "CPAEntity{" +
                "nodeID " + nodeID +
                ", line=" + line +
                ", cycloComplexity=" + cycloComplexity +
                ", fileID=" + fileID +
                ", nameID=" + nameID +
                ", flags='" + flags + '\'' +
                ", size=" + size +
                '}';
    }

    @Override
    public int compareTo(CPAEntity other) {
        // String order, not numeric: 10:5 sorts before 9:5 because 1 precedes 9; both sides need
        // nodeID set.
        return this.nodeID.compareTo(other.nodeID);
    }
}
