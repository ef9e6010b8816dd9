/*
 * Converts a non-implicit constructor into a function entity with the code "fn" plus the
 * visibility letter. "h" is added when the constructor refers back to a previous declaration or is
 * followed by a declaration, and "j" when template arguments follow it. The qualified name is
 * forced into the form "Class::Class(...)". Where an earlier declaration is found, the entity is
 * linked to it with an "m" dependency, and the cyclomatic complexity is set from the
 * scoped-declaration base.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructorDecl;
import com.miretra.parser.ast.clang.TemplateArgument;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;

public class CtorHandler extends ScopedDeclarationHandler {

  DeclConverter stack;

  public CtorHandler(int depth) {
    super(depth);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    CXXConstructorDecl ctor = (CXXConstructorDecl) decl;
    if (ctor.isImplicit) return null;

    stack = DeclConverter.getCurrent();

    // Consumes the template argument nodes that directly follow the constructor; any one of them
    // marks it a specialization.
    while (stack.peekNext() instanceof TemplateArgument) {
      ctor.setSpecialization(true);
      stack.advance();
    }

    String name = qualifiedNameOf(ctor);
    if (isBuiltinOrStd(name)) return null;

    // An unqualified name such as "Foo(int)" becomes "Foo::Foo(int)". This relies on the name
    // containing "(".
    if (name.indexOf("::") == -1) {
      String className = name.substring(0, name.indexOf("("));
      name = className + "::" + name;
    }

    CPAName         cpaName     = nameStore.getOrCreateName(name);
    String          groupCode   = "fn" + ctor.visibility.getCode();
    CPAEntity       prevEntity  = null;

    boolean isDefinition = false;
    // With a previous hex id, the earlier entity is found by that id. Otherwise, when a
    // declaration follows, it is found by the qualified name.
    if (ctor.previous != null) {
      prevEntity = entityStore.findByHexId(ctor.previous);
      groupCode += "h";
      isDefinition = true;
    }
    else if (isFollowedByDeclaration()) {
      groupCode += "h";
      prevEntity = entityStore.findByName(name);
    }

    if (ctor.isSpecialization()) {
      groupCode += "j";
    }

    Long       nameId  = entityStore.resolveNameId(ConversionState.getCurrent().getFileId(), cpaName.id, ctor.getBeginLine(), name);
    CPAEntity  cpaDecl = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), nameId, groupCode, ctor.getBeginLine(), ctor.hexID);
    if (cpaDecl == null) return cpaDecl;

    // Link the entity to its previous declaration with an "m" dependency.
    if (prevEntity != null) {
      // The "m" link is made for a definition whose node differs from the earlier one, or for any
      // pair stored under different files. Two declarations in the same file that are not a
      // definition pair are not linked.
      if ((isDefinition && !cpaDecl.getNodeID().equals(prevEntity.getNodeID()))
           || (prevEntity.fileID.compareTo(cpaDecl.fileID) != 0)) {
        ArrayList<Long> lines = new ArrayList<>(Arrays.asList(new Long[]{ctor.getBeginLine()}));
        relationStore.recordResolvedDependency(cpaDecl, "m", lines, prevEntity);
      }
    }

    cpaDecl.cycloComplexity = computeComplexity(decl.level);
    entityStore.save(cpaDecl);

    return cpaDecl;
  }

}
