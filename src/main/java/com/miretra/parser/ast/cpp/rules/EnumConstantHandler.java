/*
 * Creates a "de" entity for each enum constant, keyed by its name, after rewriting an "int::"
 * prefix to the name of the enum recorded at the constant's level. Constants whose final name is
 * builtin or std:: get no entity.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.EnumConstantDecl;
import com.miretra.parser.ast.clang.EnumDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.convert.ProcessedDeclRecord;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

/**
 * Handler for enum constant nodes
 *
 */
public class EnumConstantHandler extends AbstractTypeHandler {

  private DeclConverter context;

  /**
   * Constructor
   * @param level The ast-level at which the enum constant occurs
   */
  public EnumConstantHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    EnumConstantDecl enumConstant = (EnumConstantDecl)decl;
    this.context = DeclConverter.getCurrent();

    // The rename must run before the builtin check and the name lookup, so both see the
    // enum-qualified name.
    normalizeQualifier(enumConstant);
    if (isBuiltinOrStd(enumConstant.name)) return null;

    CPAName cpaName = nameStore.getOrCreateName(enumConstant.name);
    // The entity is keyed by file, name id, the "de" flags, begin line and hex id; the result of
    // getOrCreateEntity, null included, is returned as is.
    return entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, "de", enumConstant.getBeginLine(), enumConstant.hexID);
  }

  /**
   * Replaces an "int" qualifier with the name of the enclosing enum
   */
  private void normalizeQualifier(EnumConstantDecl enumConstant) {
    // Only the text before the first "::" is tested, so "int::RED" becomes "Color::RED" when the
    // enum at this level is Color; other prefixes are left alone.
    if (enumConstant.name.contains("::")) {
      String prefix = enumConstant.name;
      prefix = prefix.substring(0, prefix.indexOf("::"));
      if (prefix.equals("int")) {
        String suffix = enumConstant.name.substring(enumConstant.name.indexOf("::")+2);
        String newQualifier = typeNameAt(enumConstant.level);
        enumConstant.name = newQualifier+"::"+suffix;
      }
    }
  }

  /**
   * Looks up the declaration recorded at the given level and returns its name only when that
   * declaration is an EnumDecl; in every other case it returns null.
   */
  private String typeNameAt(int level) {
    ProcessedDeclRecord declRecord = DeclConverter.getCurrent().recordAt(level);
    String name = null;
    if ((declRecord != null)&&(declRecord.sourceDecl != null)) {
      if (declRecord.sourceDecl instanceof EnumDecl) {
        EnumDecl parentDecl = (EnumDecl)declRecord.sourceDecl;
        name = parentDecl.name;
      }
    }
    return name;
  }

}
