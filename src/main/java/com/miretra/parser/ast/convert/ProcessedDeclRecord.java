/*
 * Pairs a decl node with the entity created from it. DeclConverter keeps these in ConversionState
 * by nesting level and hands them back through recordAt, so converters can find the enclosing
 * entity.
 */
package com.miretra.parser.ast.convert;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.write.objects.CPAEntity;

public class ProcessedDeclRecord {
    public AstNode sourceDecl;
    public CPAEntity createdEntity;

    public ProcessedDeclRecord(AstNode sourceDecl, CPAEntity createdEntity) {
        this.sourceDecl = sourceDecl;
        this.createdEntity = createdEntity;
    }

    @Override
    public String toString() {
        return "ProcessedDeclRecord{" +
                "sourceDecl=" + sourceDecl +
                ", createdEntity=" + createdEntity +
                '}';
    }
}
