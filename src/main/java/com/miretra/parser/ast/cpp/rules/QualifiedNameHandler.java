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
public class QualifiedNameHandler extends AbstractTypeHandler {

  private DeclConverter context;

  /**
   * Constructor
   * @param level The ast-level at which the qualified name occurs
   */
  public QualifiedNameHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    EnumConstantDecl nameDecl = (EnumConstantDecl)decl;
    this.context = DeclConverter.getCurrent();

    // This must run before the builtin/std check, so that the check and the created name both use
    // the rewritten qualifier. For example, "int::Red" becomes "Color::Red" when the record at
    // this level is enum Color.
    normalizeQualifier(nameDecl);
    if (isBuiltinOrStd(nameDecl.name)) return null;

    CPAName cpaName = nameStore.getOrCreateName(nameDecl.name);
    return entityStore.getOrCreateEntity(ConversionState.getCurrent().getLastLine(), cpaName.id, "de", nameDecl.getBeginLine(), nameDecl.hexID);
  }

  /**
   * Replaces an "int" qualifier with the name of the enclosing enum
   */
  private void normalizeQualifier(EnumConstantDecl nameDecl) {
    if (nameDecl.name.contains("::")) {
      String prefix = nameDecl.name;
      // Only the text before the first "::" is tested. Everything after it is kept, so "int::a::b"
      // keeps "a::b".
      prefix = prefix.substring(0, prefix.indexOf("::"));
      if (prefix.equals("int")) {
        String suffix = nameDecl.name.substring(nameDecl.name.indexOf("::")+2);
        String newQualifier = typeNameAt(nameDecl.level);
        nameDecl.name = newQualifier+"::"+suffix;
      }
    }
  }

  /**
   * This returns null unless the record at the given level came from an EnumDecl.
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
