/*
 * Walks the flat list of decl nodes from one .ast file and turns each one whose kind has an
 * EntityConverter into a CPAEntity. Each thread gets its own converter from create, which also
 * sets up that thread's ConversionState. convertDecls fetches the converter map for the file,
 * clears the entity store, resets the state, and then processDecls loops over the decls. The loop
 * keeps a per-level stack of recorded functions, methods, enums and classes, so converters can
 * call recordAt to find an enclosing entity. Converters can read the position and neighbours
 * through getIndex, peekNext, peekPrevious and advance. Deferred dependencies are flushed when the
 * list ends.
 */
package com.miretra.parser.ast.convert;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructorDecl;
import com.miretra.parser.ast.clang.CXXDestructorDecl;
import com.miretra.parser.ast.clang.CXXMethodDecl;
import com.miretra.parser.ast.clang.CXXRecordDecl;
import com.miretra.parser.ast.clang.EnumDecl;
import com.miretra.parser.ast.clang.FunctionDecl;
import com.miretra.parser.ast.errors.ErrorLog;
import com.miretra.parser.ast.write.names.DependencyManager;
import com.miretra.parser.ast.write.names.EntityManager;
import com.miretra.parser.ast.write.names.FileManager;
import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.List;
import java.util.Map;

/**
 * Converts Decls of an AstNode list into CPAEntity objects.
 *
 */
public class DeclConverter {
    private static ThreadLocal<DeclConverter> current = new ThreadLocal<>();

    private ConverterProvider provider;
    private Map<String, EntityConverter> converters;
    /**
     * Taken from the managers once, when the converter is built, so the managers must already
     * exist at that point.
     */
    private EntityManager entityStore = EntityManager.getInstance();
    private FileManager fileStore = FileManager.getInstance();

    private String fileName;
    private List<AstNode> decls;
    /**
     * Cursor into decls shared with converters; calling advance during handle makes the loop skip
     * one more decl.
     */
    private int index;
    private int count;

    public void convertFile(List<AstNode> decls, int index, String fileName) {
        this.fileName = fileName;
        convertDecls(decls, index);
    }

    public void convertDecls(List<AstNode> decls, int index) {
        this.converters = provider.getConverters(index);
        entityStore.clear();
        ConversionState.getCurrent().reset();
        processDecls(decls);
    }

    private void processDecls(List<AstNode> decls) {
        this.decls = decls;
        this.index = 0;
        this.count = this.decls.size();

        while (getIndex() < count) {
            AstNode decl = this.decls.get(getIndex());
            // A file id is looked up only if some location names a file; that id is then passed to
            // setFileId.
            if (decl.locationFrom != null && decl.locationFrom.fileName != null
                    || decl.locationTo != null && decl.locationTo.fileName != null
                    || decl.currentLocation != null && decl.currentLocation.fileName != null) {
                Long fileid = fileStore.getOrCreateFileId(decl.getFile());
                // When no location names a file, the file id set for an earlier decl stays in
                // effect.
                ConversionState.getCurrent().setFileId(fileid);
            }
            String kind = decl.getKind();
            int level = decl.level;
            CPAEntity entity = null;
            // Drops records of earlier decls at this level or deeper, so recordAt only sees
            // enclosing decls.
            ConversionState.getCurrent().clearRecordsFrom(decl.level);
            if (converters.containsKey(kind)) {
                try {
                    entity = converters.get(kind).handle(decl);
                } catch (Exception e) {
                    String message = "Exception converting Decl: " + decl + " in file " + fileName;
                    ErrorLog.getInstance().add(message, e);
                }
                if (entity != null) {
                    int childLevel = decl.level + 1;
                    // clean up any partial information this decl added
                    ConversionState.getCurrent().clearScopeNamesFrom(childLevel);
                    ConversionState.getCurrent().clearRecordsFrom(childLevel);

                    // A class decl also becomes the current entity in ConversionState.
                    if (decl instanceof CXXRecordDecl) {
                        ConversionState.getCurrent().setEntity(entity);
                        recordEntity(decl, entity);
                    }
                    if (decl instanceof FunctionDecl ||
                            decl instanceof CXXMethodDecl ||
                            decl instanceof CXXConstructorDecl ||
                            decl instanceof CXXDestructorDecl ||
                            decl instanceof EnumDecl) {
                        recordEntity(decl, entity);
                    }
                }
            }
            setIndex(getIndex() + 1);
        }

        // Runs once after the whole list, so deferred dependencies can refer to entities created
        // later in the file.
        DependencyManager.getInstance().flushDeferred();
    }

    private void recordEntity(AstNode decl, CPAEntity entity) {
        // Pads the list with nulls up to the level, for example level 3 with size 1 adds slots 1
        // to 3 and then sets slot 3.
        while (ConversionState.getCurrent().getRecords().size() <= decl.level)
            ConversionState.getCurrent().getRecords().add(null);
        ConversionState.getCurrent().getRecords().set(decl.level, new ProcessedDeclRecord(decl, entity));
    }

    /**
     * Returns the nearest processed record on the stack below the given level, or null if there is none.
     */
    public ProcessedDeclRecord recordAt(int level) {
        // Searches from min(size, level) - 1 down to 1 and never checks slot 0. For example, with
        // records [null, A, null, B], recordAt(3) checks slot 2, then returns A from slot 1, while
        // recordAt(10) returns B from slot 3.
        int nextLevel = ConversionState.getCurrent().getRecords().size() < level ? ConversionState.getCurrent().getRecords().size() : level;
        if (nextLevel == 1) return null;
        for (int i = nextLevel-1; i > 0; i--) {
            if (ConversionState.getCurrent().getRecords().get(i) != null) {
                return ConversionState.getCurrent().getRecords().get(i);
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns null at the last decl.
     */
    public AstNode peekNext() {
        if (getIndex()+1 < decls.size())
            return getDecl(getIndex()+1);
        return null;
    }

    /**
     * Returns null at the first decl.
     */
    public AstNode peekPrevious() {
        if (getIndex()-1 >= 0)
            return getDecl(getIndex()-1);
        return null;
    }

    public int getCount() {
        return decls.size();
    }

    public AstNode getDecl(int i) {
        return decls.get(i);
    }

    public void advance() {
        setIndex(getIndex()+1);
    }

    /**
     * indexOf finds the first matching node; scanning back from there, the first begin line above
     * 1 wins. defaultLine is returned when none qualifies, when decl is the first node, or when it
     * is not in the list.
     */
    public Long findPrecedingLine(AstNode decl, Long defaultLine) {
        int index = decls.indexOf(decl);
        while (index > 0) {
            AstNode node = decls.get(--index);
            if (node.getBeginLine() > 1)
                return node.getBeginLine();
        }
        return defaultLine;
    }

    /**
     * Returns null for a kind with no converter.
     */
    public EntityConverter converterFor(String kind) {
        return converters.get(kind);
    }

    private DeclConverter(ConverterProvider provider) {
        ConversionState.initialize();
        this.provider = provider;
    }

    public static DeclConverter getCurrent() {
        return current.get();
    }

    /**
     * Replaces any converter this thread had before and resets the shared DependencyManager.
     */
    public static DeclConverter create(ConverterProvider provider) {
        current.set(new DeclConverter(provider));
        DependencyManager.getInstance().reset();
        return current.get();
    }
}
