/*
 * Builds the entity for a function declaration. It skips implicit and std:: functions, decides
 * from the following nodes whether this is a definition or a specialization, and encodes those
 * facts as flag letters. Once the entity exists, it records a link to any earlier declaration, the
 * size, a complexity count over the body nodes, a specialization link to its template and a
 * return-type link. Specializations consume their template argument and parameter nodes from the
 * converter's stream.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.FunctionDecl;
import com.miretra.parser.ast.clang.FunctionTemplateDecl;
import com.miretra.parser.ast.clang.ParmVarDecl;
import com.miretra.parser.ast.clang.TemplateArgument;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handler for Function nodes
 */
public class FunctionHandler extends ScopedDeclarationHandler {

  /**
   * Converter for the current run, set at the start of handle and advanced by
   * formatTemplateParams.
   */
  private DeclConverter context;

  /**
   * Constructor
   * @param level The ast-level at which the function occurs
   */
  public FunctionHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    FunctionDecl functionDecl = (FunctionDecl)decl;
    if (functionDecl.isImplicit) return null;

    this.context = DeclConverter.getCurrent();

    String name = qualifiedNameOf(functionDecl);
    //Avoid std library...
    if (isStdName(name)) return null;

    // Decided from the nodes after this one, before any are consumed below.
    functionDecl.isDefinition = isFollowedByDeclaration();

    AstNode parent = context.peekNext();
    // A TemplateArgument right after the function marks a template specialization; its type
    // becomes part of the name.
    if (parent instanceof TemplateArgument) {
      functionDecl.isTemplate = true;
      functionDecl.setSpecialization(true);
      String typeName = ((TemplateArgument)parent).type;
      // Steps past the TemplateArgument so the parameter nodes can be read next.
      context.advance();

      parent = context.peekNext();
      if (parent instanceof ParmVarDecl) {
        String params = formatTemplateParams(parent);
        // Example: f with parameters (int a, Foo b) specialized for Foo is named "f<int a, Foo
        // b>;Foo".
        name = functionDecl.name + params + ";" + typeName;
      }
    }
    
    CPAName cpaName = nameStore.getOrCreateName(name);

    // Suffix letters are added in a fixed order: h, t, i, k, j. A static function definition with
    // the specialization flag set gets "f"+code+"hij".
    String flags = "f" + functionDecl.visibility.getCode();
    
    if (functionDecl.isDefinition) flags += "h";
    if (functionDecl.isTemplate) flags += "t";
    if (functionDecl.isStatic) flags += "i";
    if (functionDecl.isExtern) flags += "k";
    
    if (functionDecl.isSpecialization()) flags += "j";
    
    CPAEntity entity = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, flags, functionDecl.getBeginLine(), functionDecl.hexID);
    if (entity == null) return null;
    
    // A previous declaration is linked with kind "m" at the function's start line, pointing at
    // that declaration's id.
    if (functionDecl.previous != null) {
      Long line = functionDecl.getBeginLine();
      ArrayList<Long> lineNos = new ArrayList<Long>(Arrays.asList(line));
      relationStore.recordDependency(entity, "m", lineNos, functionDecl.previous);
    }

    recordSize(functionDecl, entity);

    // Counts control-flow nodes after this one that sit deeper than the function's level.
    entity.cycloComplexity = computeComplexity(decl.level);

    if (functionDecl.isSpecialization()) linkEnclosingScope(entity, functionDecl);

    entityStore.save(entity);

    addLinkedEntity(entity, functionDecl.returnType, functionDecl.level);
    return entity;
  }

  /**
   * Joins each ParmVarDecl as "type name" inside angle brackets and consumes the TemplateArgument
   * nodes in between without adding them. It stops at the first node of any other kind, which
   * stays unconsumed.
   */
  private String formatTemplateParams(AstNode ast) {
    String typeName = null;
    while ((ast instanceof ParmVarDecl)||(ast instanceof TemplateArgument)) {
      if (ast instanceof ParmVarDecl) {
        ParmVarDecl parm = (ParmVarDecl)ast;
        typeName = (typeName == null)?"<":typeName+", ";
        typeName = typeName+parm.type+" "+parm.name;
      }
      context.advance();
      ast = context.peekNext();
    }
    // typeName is set here, because the caller only calls this when the next node is a
    // ParmVarDecl.
    typeName = typeName+">";
    return typeName;
  }

  private void linkEnclosingScope(CPAEntity entity, FunctionDecl funcDecl) {
    if ((funcDecl.enclosing != null)&&(funcDecl.enclosing instanceof FunctionTemplateDecl)) {
      //Get ID of the templated function inside the template
      String templateID = "";
      for (AstNode ast : funcDecl.enclosing.children) {
        if ((ast instanceof FunctionDecl)&&(((FunctionDecl)ast).isTemplate)) {
          templateID = ast.hexID;
          break;
        }
      }
      CPAEntity target = entityStore.findByHexId(templateID);
      if (target != null) {
        relationStore.recordResolvedDependency(entity, "s", new ArrayList<Long>(Arrays.asList(1L)), target);
      }
    }
 }
}
