/*
 * Converts a class template specialization into an entity. It looks ahead in the converter's list,
 * consuming a definition-data node (keeping its abstract flag) and the template argument nodes,
 * which form a signature such as "<int, char>". A definition goes through handleSpecialization,
 * which renames the node, records it as the scope name at its level, flags the nested nodes as
 * specializations and adds base-class relations. A non-definition gets a "tlj" entity without
 * those steps. Both paths link the result to the primary template's record with an "s" dependency
 * when that record's entity is already stored.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.ClassTemplateDecl;
import com.miretra.parser.ast.clang.ClassTemplateSpecializationDecl;
import com.miretra.parser.ast.clang.CXXRecordDecl;
import com.miretra.parser.ast.clang.DefinitionData;
import com.miretra.parser.ast.clang.FlagHolder;
import com.miretra.parser.ast.clang.InheritsDecl;
import com.miretra.parser.ast.clang.TemplateArgument;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;

public class ClassTemplateSpecHandler extends AbstractTypeHandler {

  /**
   * Set at the start of handle and handleSpecialization; the helpers read and advance its current
   * position.
   */
  private DeclConverter stack;

  public ClassTemplateSpecHandler(int depth) {
    super(depth);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    ClassTemplateSpecializationDecl classTemplateSpec = (ClassTemplateSpecializationDecl) decl;

    stack = DeclConverter.getCurrent();

    boolean isAbstract = false;
    AstNode template = stack.peekNext();

    // Definition data is consumed here, and its abstract flag adds "a" to the code.
    if (template instanceof DefinitionData) {
      isAbstract = ((DefinitionData)template).isAbstract;
      stack.advance();
      template = stack.peekNext();
    }

    String templateSignature = "<>";
    if (template instanceof TemplateArgument) {
      templateSignature = formatSpecArgs(template);
    }

    if (classTemplateSpec.isDefinition) {
      return handleSpecialization(classTemplateSpec, templateSignature, isAbstract);
    }
    else {
      // A declaration without a definition keeps its node name unchanged, and the signature is
      // added only to the stored name.
      String name = qualifiedNameOf(classTemplateSpec);

      if (isBuiltinOrStd(name)) return null;

      name += templateSignature;

      CPAName    cpaName   = nameStore.getOrCreateName(name);
      // Codes build up letter by letter, e.g. "tlj" plus "a" gives "tlja" for an abstract
      // specialization. No visibility letter is added on this path, unlike in
      // handleSpecialization.
      String     groupCode = "tlj";

      if (isAbstract) {
        groupCode += "a";
      }

      CPAEntity result = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id,
                                                  groupCode, classTemplateSpec.getBeginLine(), classTemplateSpec.hexID);
      // When no entity is returned, nothing is sized, saved or linked.
      if (result == null) return null;

      recordSize(classTemplateSpec, result);

      entityStore.save(result);

      linkPrimaryTemplate(result, classTemplateSpec);

      return result;
    }
  }

  /**
   * The signature is appended to the node's own name before it is stored as the scope name, so
   * members nested below it are qualified with it, e.g. "Box<int>::get".
   */
  public CPAEntity handleSpecialization(ClassTemplateSpecializationDecl classTemplateSpec, String templateSignature, boolean isAbstract) {
    stack = DeclConverter.getCurrent();

    classTemplateSpec.name += templateSignature;
    ConversionState.getCurrent().getScopeNames().set(classTemplateSpec.level, classTemplateSpec.getName());

    String name = qualifiedNameOf(classTemplateSpec);
    if (isBuiltinOrStd(name)) return null;

    CPAName    cpaName   = nameStore.getOrCreateName(name);
    String     groupCode = "tlj";
    // Always true when reached from handle, so the code begins "tljh". The visibility letter ends
    // it, e.g. "tljha" plus that letter for an abstract specialization.
    if (classTemplateSpec.isDefinition) {
      groupCode += "h";
    }

    if (isAbstract) {
      groupCode += "a";
    }

    groupCode += classTemplateSpec.visibility.getCode();

    CPAEntity result = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id,
                                                groupCode, classTemplateSpec.getBeginLine(), classTemplateSpec.hexID);
    if (result == null) return null;

    recordSize(classTemplateSpec, result);
    // Only nodes deeper than this level that follow the current position are marked. This is done
    // before the base relations are added and before saving.
    markNestedSpecializations(classTemplateSpec.level);

    addBaseRelations(result);
    linkPrimaryTemplate(result, classTemplateSpec);

    entityStore.save(result);

    return result;
  }

  /**
   * Consumes consecutive template argument nodes; for the types int and char the result is "<int,
   * char>".
   */
  private String formatSpecArgs(AstNode arg) {
    String signature = null;

    while (arg instanceof TemplateArgument) {
      TemplateArgument templateArgument = (TemplateArgument) arg;

      signature = (signature == null ? "<" : signature + ", ") + templateArgument.type;

      stack.advance();
      arg = stack.peekNext();
    }

    signature += ">";

    return signature;
  }

  /**
   * Sets the specialization flag on all following nodes nested below the given level.
   */
  private void markNestedSpecializations(int level) {
    AstNode decl;
    int index = stack.getIndex() + 1;

    for (; index < stack.getCount(); index++) {
      decl = stack.getDecl(index);

      // The first node at this level or above ends the nested block.
      if (decl.level <=  level) {
        break;
      }

      if (decl instanceof FlagHolder) {
        ((FlagHolder)decl).setSpecialization(true);
      }
    }
  }

  /**
   * This creates relations to base classes that have already been converted.
   */
  private void addBaseRelations(CPAEntity result) {
    // Base declarations are searched from two places after the current position. The loop also
    // stops two short of the list's end, so the last two nodes are never read as bases.
    int baseIndex = stack.getIndex() + 2;
    if (baseIndex >= stack.getCount()) return;

    AstNode base = stack.getDecl(baseIndex);

    // Walk the consecutive base declarations.
    while (base instanceof InheritsDecl && baseIndex < stack.getCount() - 2) {
      addBaseRelation(base, result);
      baseIndex++;
      base = stack.getDecl(baseIndex);
    }
  }

  private void addBaseRelation(AstNode base, CPAEntity result) {
    if (base instanceof InheritsDecl) {
      InheritsDecl inheritsDecl = (InheritsDecl)base;
      // Bases are matched by type name, so a base whose entity is not stored yet gets no relation.
      CPAEntity baseEntity = entityStore.findByName(inheritsDecl.type);

      if (baseEntity != null) {
        // The relation code is the access letter, e.g. "b" for a public base, and the single line
        // is the entity's own line.
        relationStore.recordResolvedDependency(result, accessCodes.get(inheritsDecl.visibility),
                                   new ArrayList(Arrays.asList(new Long[]{result.line})), baseEntity);
      }
    }
  }

  /**
   * Only applies when the specialization sits under a class template declaration. The first record
   * child of that template is taken as the primary.
   */
  private void linkPrimaryTemplate(CPAEntity entity, ClassTemplateSpecializationDecl spec) {
    if (spec.enclosing == null || !(spec.enclosing instanceof ClassTemplateDecl)) return;

    String        primaryHexID = "";
    CPAEntity     primary;

    for (AstNode child : spec.enclosing.children) {
      if (child instanceof CXXRecordDecl) {
        primaryHexID = child.hexID;
        break;
      }
    }

    primary = entityStore.findByHexId(primaryHexID);
    if (primary != null) {
      // The "s" relation carries one fixed line value of 1 instead of a source line.
      relationStore.recordResolvedDependency(entity, "s", new ArrayList(Arrays.asList(new Long[]{Long.valueOf(1L)})), primary);
    }
  }
}
