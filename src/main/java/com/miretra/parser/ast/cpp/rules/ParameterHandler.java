/*
 * Links a parameter's entity with kind "g" to each user type in its declared type, template
 * arguments included; builtin and std:: parts are skipped. It creates nothing and always returns
 * null.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ParmVarDecl;
import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handler for Parameter nodes
 */
public class ParameterHandler extends AbstractTypeHandler {

  /**
   * Constructor
   * @param level The ast-level at which the parameter variable occurs
   */
  public ParameterHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    ParmVarDecl paramDecl = (ParmVarDecl)decl;
    String paramRelKind = "g";

    if (paramDecl.name == null) return null; //Guard

    CPAEntity paramEntity = findEntity(paramDecl);
    // Parameters without an existing entity are ignored.
    if (paramEntity == null) return null;
    
    List<String> types = splitTemplateArgs(paramDecl.type);
    
    for (String paramType : types) {
      paramType = stripQualifiers(paramType);
      if (isBuiltinOrStd(paramType)) continue;

      // Lookup order: the name prefixed with the scopes at this level, then the bare name in the
      // parameter's file, then the bare name anywhere; the first hit wins, and no hit means no
      // link.
      String cleanName = prefixScopes(stripQualifiers(paramType), paramDecl.level);

      CPAEntity usesEntity = entityStore.findByName(cleanName);
      if (usesEntity == null) usesEntity = entityStore.findByNameAndFile(stripQualifiers(paramType), paramEntity.fileID);
      if (usesEntity == null) usesEntity = entityStore.findByName(stripQualifiers(paramType));
      if (usesEntity != null){
        relationStore.recordResolvedDependency(paramEntity, paramRelKind, new ArrayList<Long>(Arrays.asList(paramEntity.line)), usesEntity);
      }
    }
    return null;
  }

}
