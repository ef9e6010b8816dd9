/*
 * Handles a class template by reading ahead in the converter's declaration list. It skips a
 * definition-data node and consumes the template parameter nodes into a signature. That signature
 * is appended to the name of the record declaration that follows, which is also marked implicit.
 * It clears the scope name at the template's level, creates no entity itself and returns null.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ClassTemplateDecl;
import com.miretra.parser.ast.clang.CXXRecordDecl;
import com.miretra.parser.ast.clang.DefinitionData;
import com.miretra.parser.ast.clang.TemplateArgument;
import com.miretra.parser.ast.clang.TemplateParm;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;

public class ClassTemplateHandler extends BaseDeclHandler {

  /**
   * Set on each handle call and shared with formatTemplateParams, which advances it.
   */
  private DeclConverter stack;

  public ClassTemplateHandler(int depth) {
    super(depth);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    ClassTemplateDecl classTemplate = (ClassTemplateDecl) decl;

    stack = DeclConverter.getCurrent();

    // Clears any scope name held at this level so it is not used when qualifying the names that
    // follow.
    ConversionState.getCurrent().getScopeNames().clearAt(classTemplate.level);

    AstNode template = stack.peekNext();

    // Ignore the definition data node
    if (template instanceof DefinitionData) {
      stack.advance();
      template = stack.peekNext();
    }

    String templateSignature = "<>";
    if (template instanceof TemplateParm) {
      templateSignature = formatTemplateParams(template);
    }
    // Drops the "class " keyword, so parameters (class T) and (int N) turn "<class T, int N>" into
    // "<T, int N>".
    templateSignature = templateSignature.replace("class ", "");

    // Peeks again because reading the parameters may have moved the position forward.
    template = stack.peekNext();
    if (template instanceof CXXRecordDecl) {
      ((CXXRecordDecl)template).name += templateSignature;
      ((CXXRecordDecl)template).isImplicit = true;
    }

    return null;
  }

  /**
   * Builds the template parameter signature, consuming the parameter nodes.
   */
  private String formatTemplateParams(AstNode parm) {
    String signature = null;

    // Template arguments mixed in with the parameters are consumed but add nothing to the
    // signature. A parameter with neither type nor name adds an empty entry.
    while (parm instanceof TemplateParm || parm instanceof TemplateArgument) {
      if (parm instanceof TemplateParm) {
        TemplateParm templateParm = (TemplateParm) parm;

        signature = (signature == null ? "<" : signature + ", ") +
                    (templateParm.type == null ? "" : templateParm.type) +
                    (templateParm.name == null ? "" : " " + templateParm.name);
      }
      stack.advance();
      parm = stack.peekNext();
    }

    signature += ">";

    return signature;
  }

}
