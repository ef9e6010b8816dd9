/*
 * Creates a "ty" entity for a typedef under its qualified name and links it to each user type in
 * the aliased type. A single type gets kind "t" and a template with arguments gets "e".
 * pointerOrConstPrefix replaces either with "&" or "@" for pointers.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.TypedefDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handler for TypedefDecl nodes
 *
 */
public class TypedefHandler extends AbstractTypeHandler {
  /**
   * Constructor
   * @param level The ast-level at which the typedef occurs
   */
  public TypedefHandler(int level) {
    super(level);
  }

  //Entity: extracted from typedef name
  //Name: namespace+class name
  @Override
  public CPAEntity handle(AstNode decl) {
    TypedefDecl typeDecl = (TypedefDecl)decl;
    String name = qualifiedNameOf(typeDecl);
    // Builtin and std:: names are dropped before any name is created.
    if (isBuiltinOrStd(name)) return null;
    CPAName cpaName = nameStore.getOrCreateName(name);

    String flags = "ty" + typeDecl.visibility.getCode();
    if (typeDecl.isSpecialization()) flags += "j";

    CPAEntity entity = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, flags, typeDecl.getBeginLine(), typeDecl.hexID);

    if (entity == null) {
      return null;
    }
    String relKind = "t";

    List<String> types = splitTemplateArgs(typeDecl.type);
    // "vector<Foo>" splits into [vector, Foo], so its links use "e"; a plain "Foo" keeps "t".
    if (types.size() > 1) relKind = "e";

    for (String typeName : types) {
        // The kind is read before stripQualifiers removes the '*' and const it depends on.
        String kind = pointerOrConstPrefix(relKind, typeName);
        typeName = stripQualifiers(typeName);
        if (isBuiltinOrStd(typeName)) continue;

        String scopedName = prefixScopes(stripQualifiers(typeName), typeDecl.level);

        // Unlike the field and parameter handlers, only the scope-prefixed name in the typedef's
        // own file is tried.
        CPAEntity target = entityStore.findByNameAndFile(scopedName, entity.fileID);
        
        // Every link uses the line findPrecedingLine yields for the typedef, seeded with the
        // entity's line.
        Long lineInFile = DeclConverter.getCurrent().findPrecedingLine(typeDecl, entity.line);
        
        if (target != null) {
          relationStore.recordResolvedDependency(entity, kind, new ArrayList<Long>(Arrays.asList(lineInFile)), target);
        }
    }
    return entity;
  }

}
