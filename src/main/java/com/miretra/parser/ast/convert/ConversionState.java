/*
 * Holds per-thread working state while one .ast file is converted: the current file id, the class
 * entity entered last, and two stacks indexed by AST nesting level, one of processed decl records
 * and one of scope names. A ThreadLocal gives each converter thread its own instance. initialize
 * must run on a thread before getCurrent returns anything there, and reset readies it for each new
 * file.
 */
package com.miretra.parser.ast.convert;

import com.miretra.parser.ast.clean.SparseList;
import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks state information during the processing of an .ast file.
 *
 */
public class ConversionState {
    private static ThreadLocal<ConversionState> current = new ThreadLocal<>();

    private Long fileId;
    private CPAEntity entity;
    /**
     * Slot n holds the record for the nearest decl at nesting level n that is still open, or null.
     */
    private List<ProcessedDeclRecord> records;
    private SparseList<String> scopeNames;

    public List<ProcessedDeclRecord> getRecords() {
        return records;
    }

    public void setRecords(List<ProcessedDeclRecord> records) {
        this.records = records;
    }

    /**
     * Clears only the unbroken run of non-null slots from level upward, for example with [null, A,
     * B, null, C] clearRecordsFrom(1) clears A and B but keeps C; a level at or past the size
     * clears nothing.
     */
    public void clearRecordsFrom(int level) {
        int childLevel = level;
        while (childLevel < getRecords().size() && getRecords().get(childLevel) != null) {
            getRecords().set(childLevel, null);
            childLevel++;
        }
    }

    public SparseList<String> getScopeNames() {
        return scopeNames;
    }

    public void setScopeNames(SparseList<String> scopeNames) {
        this.scopeNames = scopeNames;
    }

    /**
     * Same run-based clearing as clearRecordsFrom, applied to the scope names.
     */
    public void clearScopeNamesFrom(int level) {
        int childLevel = level;
        while (childLevel < getScopeNames().size() && getScopeNames().get(childLevel) != null) {
            getScopeNames().clearAt(childLevel);
            childLevel++;
        }
    }

    public CPAEntity getEntity() {
        return entity;
    }

    public void setEntity(CPAEntity entity) {
        this.entity = entity;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    private ConversionState() {
    }

    /**
     * Slot 0 is filled with null so the list starts with size 1 and decl levels are used directly
     * as indices.
     */
    public void reset() {
        setScopeNames(new SparseList<String>());
        setRecords(new ArrayList<>());
        getRecords().add(null);
        setFileId(null);
        setEntity(null);
    }

    /**
     * Returns null on a thread where initialize has not run.
     */
    public static ConversionState getCurrent() {
        return current.get();
    }

    public static ConversionState initialize() {
        current.set(new ConversionState());
        return current.get();
    }
}
