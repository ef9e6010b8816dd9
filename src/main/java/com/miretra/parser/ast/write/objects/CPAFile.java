package com.miretra.parser.ast.write.objects;

import java.util.Objects;

public class CPAFile {

    public Long   id;
    public Long   parentId;
    public String name;    // one path segment
    public String path;    // optional full path

    public CPAFile() {}

    public CPAFile(Long parentId, String name) {
        this.parentId = parentId;
        this.name     = name;
    }

    public CPAFile(Long id, Long parentId, String name) {
        this.id       = id;
        this.parentId = parentId;
        this.name     = name;
    }

    /**
     * Equality and hashCode use only parentId and name, so a new CPAFile(parentId, name) finds the
     * stored entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CPAFile)) return false;
        CPAFile cpaFile = (CPAFile) o;
        return Objects.equals(parentId, cpaFile.parentId) &&
                Objects.equals(name, cpaFile.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parentId, name);
    }
}
