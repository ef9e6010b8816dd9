/*
 * Converts a C++ class, struct or union declaration into a type entity. It first stores the
 * record's name as the scope name at its level, so nested declarations are qualified with it. It
 * then builds a code from the kind ("tl", "ts", "tu"), the implicit, definition, abstract and
 * specialization flags, and the visibility letter. After saving, it adds one inheritance relation
 * for each base declaration whose type is already stored.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXRecordDecl;
import com.miretra.parser.ast.clang.DefinitionData;
import com.miretra.parser.ast.clang.InheritsDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;

public class RecordHandler extends AbstractTypeHandler {

  private DeclConverter stack;

  public RecordHandler(int depth) {
    super(depth);
    accessCodes.put("public", "b");
    accessCodes.put("protected", "p");
    accessCodes.put("private", "v");
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    // Records named "implicit" are skipped.
    CXXRecordDecl record = (CXXRecordDecl) decl;
    if (record.name != null && record.name.equals("implicit")) return null;

    stack = DeclConverter.getCurrent();
    // Set before the built-in check, so a skipped built-in record still becomes the scope name for
    // the nodes after it.
    ConversionState.getCurrent().getScopeNames().set(record.level, record.getName());

    String name = qualifiedNameOf(record);
    if (isBuiltinOrStd(name)) return null;

    CPAName    cpaName   = nameStore.getOrCreateName(name);
    // Stays empty for any other kind, so the code then starts with the flag letters. Example: a
    // class definition followed by abstract definition data gives "tlha" plus the visibility
    // letter. A record marked implicit by ClassTemplateHandler gets "tlth" when it is a
    // definition.
    String     groupCode = "";

    if ("class".equals(record.type)) {
      groupCode = "tl";
    }
    else if ("struct".equals(record.type)) {
      groupCode = "ts";
    }
    else if ("union".equals(record.type)) {
      groupCode = "tu";
    }
    if (record.isImplicit) {
      groupCode += "t";
    }
    if (record.isDefinition) {
      groupCode += "h";
    }
    // Looks at the node right after the record without consuming it.
    if (isAbstract()) {
      groupCode += "a";
    }
    if (record.isSpecialization()) {
      groupCode += "j";
    }

    groupCode += record.visibility.getCode();

    CPAEntity result = entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id,
                                                groupCode, record.getBeginLine(), record.hexID);
    if (result == null) return null;

    recordSize(record, result);

    entityStore.save(result);

    addBaseRelations(result);
    return result;
  }

  /**
   * This creates relations to base classes that have already been converted.
   */
  private void addBaseRelations(CPAEntity result) {
    // Base declarations are searched from two places after the current position, and the loop
    // stops two short of the list's end.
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
      // Bases are matched by type name, so a base not yet stored gets no relation.
      CPAEntity baseEntity = entityStore.findByName(inheritsDecl.type);

      if (baseEntity != null) {
        // The relation code is the access letter of the inheritance, e.g. "v" for private, and the
        // line is the entity's own line.
        relationStore.recordResolvedDependency(result, accessCodes.get(inheritsDecl.visibility),
                                   new ArrayList(Arrays.asList(new Long[]{result.line})), baseEntity);
      }
    }
  }

  /**
   * True when the next node is definition data with its abstract flag set, which adds "a".
   */
  private boolean isAbstract() {
    AstNode next = stack.peekNext();
    if (next instanceof DefinitionData && ((DefinitionData)next).isAbstract) {
      return true;
    }
    return false;
  }
}
