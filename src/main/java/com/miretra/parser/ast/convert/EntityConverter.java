/*
 * Turns one decl node into a CPAEntity, or returns null.
 */
package com.miretra.parser.ast.convert;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.write.objects.CPAEntity;

public interface EntityConverter {
    CPAEntity handle(AstNode decl);
}
