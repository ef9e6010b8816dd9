package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.RecordDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

/**
 * Handler for struct, union and record nodes
 */
public class StructHandler extends AbstractTypeHandler {

  private DeclConverter context;

  /**
   * Constructor
   * @param level The ast-level at which the struct occurs
   */
  public StructHandler(int level) {
    super(level);
  }

  // Entity: extracted from Struct/Union/Class name
  // Name: namespace + struct name
  @Override
  public CPAEntity handle(AstNode decl) {
    RecordDecl record = (RecordDecl)decl;
    this.context = DeclConverter.getCurrent();

    // The name is put in the scope names at this level before qualifiedNameOf runs.
    ConversionState.getCurrent().getScopeNames().set(decl.level, record.getName());
    String name = qualifiedNameOf(record);
    //Avoid builtin types and std library...
    if (isBuiltinOrStd(name)) {
        return null;
    }

    CPAName cpaName = nameStore.getOrCreateName(name);

    // Records other than struct or union get an empty code, or just "h" for a definition. A
    // defined struct gets "tsh".
    String type = "";
    if ("struct".equals(record.type)) type += "ts";
    if ("union".equals(record.type)) type += "tu";
    if (record.isDefinition) type = type + "h";
    CPAEntity entity = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, type, record.getBeginLine(), record.hexID);

    if (entity == null) {
      return null;
    }

    recordSize(record, entity);
    entityStore.save(entity);
    return entity;
  }
}
