/*
 * Creates an "n" entity for each named namespace, keyed by its qualified name, and stores the
 * namespace name as the scope name at its level.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.NamespaceDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

/**
 * Handler for namespace nodes.
 */
public class NamespaceHandler extends BaseDeclHandler {
  /**
   * Constructor
   * @param level The ast-level at which the namespace occurs
   */
  public NamespaceHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    NamespaceDecl nameSpaceDecl = (NamespaceDecl)decl;

    //Anonymous namespaces are skipped
    if (nameSpaceDecl.name == null) return null;

    // Set first, so the entry for this level holds this namespace when qualifiedNameOf runs,
    // replacing any entry an earlier sibling left.
    ConversionState.getCurrent().getScopeNames().set(decl.level, nameSpaceDecl.getName());
    String name = qualifiedNameOf(nameSpaceDecl);
    CPAName cpaName = nameStore.getOrCreateName(name);
    return entityStore.getOrCreateEntity(ConversionState.getCurrent().getFileId(), cpaName.id, "n", nameSpaceDecl.getBeginLine(), nameSpaceDecl.hexID);
  }
}
