/*
 * Converts a non-implicit destructor into a function entity, much as constructors are handled. The
 * code starts with "fd", then adds "v" if virtual, "h" when a previous or following declaration
 * exists, the visibility letter, and "j" for specializations. The entity is linked to its earlier
 * declaration with an "m" dependency, and its cyclomatic complexity is stored.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXDestructorDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;

public class DestructorHandler extends ScopedDeclarationHandler {

  public DestructorHandler(int depth) {
    super(depth);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    CXXDestructorDecl dtor = (CXXDestructorDecl) decl;
    if (dtor.isImplicit) return null;

    String name = qualifiedNameOf(dtor);
    if (isBuiltinOrStd(name)) return null;

    // The name starts with "~", so the class name begins at index 1: "~Foo()" becomes
    // "Foo::~Foo()".
    if (name.indexOf("::") == -1) {
      String className = name.substring(1, name.indexOf("("));
      name = className + "::" + name;
    }

    CPAName    cpaName          = nameStore.getOrCreateName(name);

    CPAEntity  prevEntity       = null;
    boolean    isDefinition     = false;
    String     functionTypeCode = "fd";

    if (dtor.isVirtual) {
      functionTypeCode += "v";
    }

    if (dtor.previous != null) {
      prevEntity = entityStore.findByHexId(dtor.previous);
      functionTypeCode += "h";
      isDefinition = true;
    }
    else if (isFollowedByDeclaration()) {
      functionTypeCode += "h";
      prevEntity = entityStore.findByName(name);
    }

    // Unlike the constructor code, the visibility letter comes after "h" and before "j", e.g.
    // "fdvh" plus the letter for a virtual definition.
    functionTypeCode += dtor.visibility.getCode();

    if (dtor.isSpecialization()) {
      functionTypeCode += "j";
    }

    Long       nameId  = entityStore.resolveNameId(ConversionState.getCurrent().getFileId(),
                                      cpaName.id, dtor.getBeginLine(), name);
    CPAEntity  cpaDecl = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(),
                                      nameId, functionTypeCode, dtor.getBeginLine(), dtor.hexID);
    if (cpaDecl == null) return cpaDecl;

    // Link the entity to its previous declaration with an "m" dependency.
    if (prevEntity != null) {
      // The same rule as for constructors: link when a definition's node differs from the earlier
      // one, or when the two are in different files.
      if ((isDefinition && !cpaDecl.getNodeID().equals(prevEntity.getNodeID()))
           || (prevEntity.fileID.compareTo(cpaDecl.fileID) != 0)
         ) {
        ArrayList<Long> lines = new ArrayList<>(Arrays.asList(new Long[]{dtor.getBeginLine()}));
        relationStore.recordResolvedDependency(cpaDecl, "m", lines, prevEntity);
      }

    }

    cpaDecl.cycloComplexity = computeComplexity(decl.level);
    entityStore.save(cpaDecl);
    return cpaDecl;
  }
}
