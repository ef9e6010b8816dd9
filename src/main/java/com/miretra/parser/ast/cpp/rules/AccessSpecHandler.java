/*
 * Applies an access specifier to the declarations that follow it in the converter's list. Starting
 * right after the current position, each visible declaration gets the specifier's visibility. The
 * scan stops at a shallower node or at another access specifier. No entity is created, and the
 * result is always null.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AccessSpecDecl;
import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.VisibleDecl;
import com.miretra.parser.ast.visibility.Visibility;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;

public class AccessSpecHandler extends BaseDeclHandler {

  public AccessSpecHandler(int depth) {
    super(depth);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    AccessSpecDecl accessSpec = (AccessSpecDecl) decl;
    DeclConverter  stack      = DeclConverter.getCurrent();
    int indexShift;

    for (indexShift = stack.getIndex() + 1; indexShift < stack.getCount(); ++indexShift) {
      AstNode nextDecl = stack.getDecl(indexShift);

      // A node at a lower level has left the specifier's scope, and a new specifier takes over
      // from that point. Nodes at the same or a deeper level stay covered.
      if (nextDecl.level < accessSpec.level || nextDecl instanceof AccessSpecDecl) {
        break;
      }

      if (nextDecl instanceof VisibleDecl) {
        ((VisibleDecl) nextDecl).visibility = Visibility.fromKeyword(accessSpec.visibility);
      }
    }

    return null;
  }
}
