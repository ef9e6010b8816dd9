package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.EnumConstantDecl;
import com.miretra.parser.ast.clang.EnumDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

/**
 * Handler for enum declaration nodes
 *
 */
public class EnumHandler extends AbstractTypeHandler {

  /**
   * Constructor
   * @param level The ast-level at which the enum occurs
   */
  public EnumHandler(int level) {
    super(level);
  }

  //Create entity
  @Override
  public CPAEntity handle(AstNode astNode) {
    EnumDecl decl = (EnumDecl)astNode;

    String name = qualifiedNameOf(decl);


    //Avoid builtin types and std library...
    if (isBuiltinOrStd(name)) {
        return null;
    }

    CPAName cpaName = nameStore.getOrCreateName(name);

    String flags = "te" + decl.visibility.getCode();

    CPAEntity entity = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, flags, decl.getBeginLine(), decl.hexID);
    // When no entity is created, the following constants are not renamed and nothing is
    // registered.
    if (entity == null) {
      return null;
    }

    recordSize(decl, entity);

    // Only enums whose name starts with "anon" rename the constants that follow.
    if (decl.name.startsWith("anon")) {
      replaceAnonymousName(decl.name);
      visitAnonymousDecl(decl);
    }
    entityStore.save(entity);
    return entity;
  }

  private void visitAnonymousDecl(EnumDecl decl) {
  }

  // Puts the given name in place of "(anon...)" in the enum constants that follow
  private void replaceAnonymousName(String replacementName) {
    // The scan starts at the node after this enum and returns at once if this enum is the last
    // node. It stops at the first node that is not an EnumConstantDecl, or at the end of the list,
    // so only the adjacent run of constants is touched.
    int pos = DeclConverter.getCurrent().getIndex()+1;
    if (pos == DeclConverter.getCurrent().getCount()) return;
    AstNode ast = DeclConverter.getCurrent().getDecl(pos);
    while ((ast instanceof EnumConstantDecl)) {
      EnumConstantDecl enumDecl = (EnumConstantDecl)ast;
      if (enumDecl.name.contains("(anon")) {
        // Text from the first "(" through the first ")" is replaced. With enum name "anon1",
        // "(anon x)::RED" becomes "anon1::RED".
        String prefix = enumDecl.name.substring(0, enumDecl.name.indexOf("("));
        String suffix = enumDecl.name.substring(enumDecl.name.indexOf(")") + 1);
        enumDecl.name = prefix+replacementName+suffix;
      }
      pos++;
      if (pos == DeclConverter.getCurrent().getCount()) return;
      ast = DeclConverter.getCurrent().getDecl(pos);
    }
  }
}
