package com.miretra.parser.ast.write.objects;

import java.util.Objects;

public class CPAName {

    public Long   id;
    public String name;

    public CPAName() {}

    public CPAName(String name) {
        this.name = name;
    }

    public CPAName(Long id, String name) {
        this.id   = id;
        this.name = name;
    }

    /**
     * Equality and hashCode use only name, so a new CPAName(name) finds the stored entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CPAName)) return false;
        CPAName cpaName = (CPAName) o;
        return Objects.equals(name, cpaName.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }
}
