/*
 * Records a deferred "e" dependency from a constructor's entity to the value named in one of its
 * member initializers. The constructor is found through the converter's record at the
 * initializer's level. An initializer without a value, or a record that is missing or not made
 * from a constructor, adds nothing. The result is null in every case.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructorDecl;
import com.miretra.parser.ast.clang.CXXCtorInitializer;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.convert.ProcessedDeclRecord;
import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.ArrayList;
import java.util.Arrays;

public class CtorInitializerHandler extends BaseDeclHandler {

  public CtorInitializerHandler(int depth) {
    super(depth);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    CXXCtorInitializer ctorInit = (CXXCtorInitializer) decl;
    if (ctorInit.initValue == null) return null;

    ProcessedDeclRecord stackItem = DeclConverter.getCurrent().recordAt(decl.level);
    if (stackItem == null) return null;
    if (!(stackItem.sourceDecl instanceof CXXConstructorDecl)) return null;

    CPAEntity entity = stackItem.createdEntity;
    ArrayList<Long> lines = new ArrayList<>(Arrays.asList(new Long[]{ctorInit.getBeginLine()}));
    // The target is passed as the raw initValue rather than as an entity, so resolving it is left
    // to the dependency store.
    relationStore.deferDependency(entity, "e", lines, ctorInit.initValue);

    return null;
  }

}
