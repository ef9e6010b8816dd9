/*
 * Turns a reference to a declaration into a dependency from the enclosing entity to the referenced
 * node's hex id. The dependency is marked "c" when a function is referenced right after a call
 * expression and "e" otherwise.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CallExpr;
import com.miretra.parser.ast.clang.DeclRefExpr;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handler for declaration reference expressions
 *
 */
public class DeclRefHandler extends AbstractTypeHandler {
  /**
   * Constructor
   * @param level The ast-level at which the reference occurs
   */
  public DeclRefHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode node) {
    DeclRefExpr declRef = (DeclRefExpr)node;
    CPAEntity current = findEnclosingEntity(declRef);
    // References outside any entity are not recorded.
    if (current == null) return null;

    // The single recorded line comes from findPrecedingLine, seeded with the enclosing entity's
    // line.
    Long lineInFile = DeclConverter.getCurrent().findPrecedingLine(declRef, current.line);
    ArrayList<Long> lines = new ArrayList<Long>(Arrays.asList(lineInFile));

    String target = declRef.referencedHexID;

    String actionType = "e";
    // The null check comes first because typeOfRef may be unset; a function reference gets "c"
    // only if followsCall also holds.
    if ((declRef.typeOfRef != null)&&(declRef.typeOfRef.equals("Function"))&&(followsCall())) {
      actionType = "c";
    }

    relationStore.recordDependency(current, actionType, lines, target);
    return null;
  }

  // Checks whether the node two positions back is a call expression
  private boolean followsCall() {
    int indexAt = DeclConverter.getCurrent().getIndex();
    AstNode ast = DeclConverter.getCurrent().getDecl(indexAt-2);
    if ((ast == null)||(!(ast instanceof CallExpr))) {
      return false;
    }
    return true;
  }
}
