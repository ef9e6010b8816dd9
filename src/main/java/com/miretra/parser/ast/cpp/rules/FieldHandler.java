package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.FieldDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handler for field declaration nodes
 *
 */
public class FieldHandler extends AbstractTypeHandler {
  /**
   * Constructor
   * @param level The ast-level at which the field occurs
   */
  public FieldHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    FieldDecl fieldDecl = (FieldDecl)decl;

    // Nodes named "implicit" are skipped before any entity is created.
    if ((fieldDecl.name != null)&&(fieldDecl.name.equals("implicit"))) return null;

    String name = qualifiedNameOf(fieldDecl);
    //Avoid builtin types and std library...
    if (isBuiltinOrStd(name)) {
        return null;
    }

    String relKind = "t";
    CPAEntity sourceEntity = null;

    CPAName cpaName = nameStore.getOrCreateName(name);

    String flags = "dh" + fieldDecl.visibility.getCode();
    if (fieldDecl.isSpecialization()) flags += "j";
    CPAEntity entity = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, flags, fieldDecl.getBeginLine(), fieldDecl.hexID);
    if (entity == null) {
      return entity;
    }

    if (fieldDecl.type == null) return null;

    String fieldType = fieldDecl.type;
    if (fieldType.contains(" [")) {
      fieldType = fieldType.substring(0, fieldType.indexOf(" ["));
    }
    if (fieldType.startsWith("struct (")) {
      fieldType = fieldType.substring(8, fieldType.length()-1);
    }

    // The type without its array suffix or struct wrapper is split. "Map<K, const V*>" gives
    // [Map, K, const V*]. With more than one part, the default kind changes from "t" to "e".
    List<String> types = splitTemplateArgs(fieldType);
    if (types.size() > 1 ) relKind = "e";

    for (String typeName : types) {
        sourceEntity = entity;
        // The kind must be taken before stripping, because stripping removes the "*" and "const"
        // it tests. For "const V*" the kind is "@".
        String kind = pointerOrConstPrefix(relKind, typeName);
        typeName = stripQualifiers(typeName);

        if (isBuiltinOrStd(typeName)) continue;

        CPAEntity target = resolveType(typeName, fieldDecl.level, sourceEntity.fileID);
        if (target != null) {
          relationStore.recordResolvedDependency(sourceEntity, kind, new ArrayList<Long>(Arrays.asList(sourceEntity.line)), target);
        }
    }
    return entity;
  }

  /**
   * Lookup order is the scoped name, then the bare name in the same file, then the bare name
   * anywhere. The first hit wins.
   */
  private CPAEntity resolveType(String typeName, int level, Long fileID) {
    typeName = stripQualifiers(typeName);

    String name = prefixScopes(typeName, level);

    CPAEntity target = entityStore.findByName(name);
    if (target == null) target = entityStore.findByNameAndFile(typeName, fileID);
    if (target == null) target = entityStore.findByName(typeName);
    return target;
  }
}
