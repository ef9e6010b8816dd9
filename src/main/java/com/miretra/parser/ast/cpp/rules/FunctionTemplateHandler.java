/*
 * Handles a function template by reading its template parameters from the node stream. It then
 * passes the templated method or function that follows to MethodHandler or FunctionHandler, marked
 * as a template. For a free function the parameter list, such as "<typename T>", is appended to
 * its name; for a method the parameter nodes are only consumed. It returns what the delegated
 * handler returns, or null if neither kind follows.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXMethodDecl;
import com.miretra.parser.ast.clang.FunctionDecl;
import com.miretra.parser.ast.clang.FunctionTemplateDecl;
import com.miretra.parser.ast.clang.TemplateArgument;
import com.miretra.parser.ast.clang.TemplateParm;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;

/**
 * Handler for generic function templates
 *
 */
public class FunctionTemplateHandler extends BaseDeclHandler {
  /**
   * Set at the start of handle; buildTemplateArgs advances it.
   */
  private DeclConverter context;

  /**
   * Constructor
   * @param level The ast-level at which the function template occurs
   */
  public FunctionTemplateHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    FunctionTemplateDecl functionDecl = (FunctionTemplateDecl)decl;
    this.context = DeclConverter.getCurrent();

    // Clears any scope name left at this level by an earlier sibling, as ClassTemplateHandler does.
    ConversionState.getCurrent().getScopeNames().clearAt(functionDecl.level);

    // peekNext reads the node after the template without consuming it.
    AstNode ast = context.peekNext();

    String templateArgs = "";
    // With no TemplateParm next, the suffix stays empty and the function name is unchanged.
    if (ast instanceof TemplateParm) templateArgs = buildTemplateArgs(ast);

    // Read again because buildTemplateArgs has advanced past the parameters.
    ast = context.peekNext();

    if (ast instanceof CXXMethodDecl) {
      CXXMethodDecl methodDecl = (CXXMethodDecl)ast;
      methodDecl.isTemplate = true;
      context.advance(); //Move off method decl
      // Delegates through the handler registered for "CXXMethodDecl"; the cast requires that entry
      // to be a MethodHandler.
      return ((MethodHandler)DeclConverter.getCurrent().converterFor("CXXMethodDecl")).handle(methodDecl);
    }
    else if (ast instanceof FunctionDecl) {
      FunctionDecl funcDecl = (FunctionDecl)ast;
      funcDecl.name = funcDecl.name+templateArgs;
      funcDecl.isTemplate = true;
      context.advance(); //Move off function decl
      return ((FunctionHandler)DeclConverter.getCurrent().converterFor("FunctionDecl")).handle(funcDecl);
    }

    return null;
  }

  /**
   * Builds "<type name, ...>" from each TemplateParm, leaving out a null type or name, and skips
   * TemplateArgument nodes: parms (typename, T) and (int, N) give "<typename T, int N>".
   */
  private String buildTemplateArgs(AstNode ast) {
    String typeName = null;
    while ((ast instanceof TemplateParm)||(ast instanceof TemplateArgument)) {
      if (ast instanceof TemplateParm) {
        TemplateParm parm = (TemplateParm)ast;
        typeName = (typeName == null)?"<":typeName+", ";
        typeName = typeName+ ((parm.type == null)?"":parm.type) + ((parm.name == null)?"":" "+parm.name);
      }
      context.advance();
      ast = context.peekNext();
    }
    typeName = typeName+">";
    return typeName;
  }
}
