/*
 * Shared base for the declaration handlers, holding the singleton entity, name, dependency and
 * file stores. It also keeps a map from C++ access keywords to one-letter relation codes. Its
 * helpers build a scope-qualified name from the scope names kept in the current conversion state,
 * and store a positive line span as an entity's size. Other helpers turn a hex id back into the
 * name of an already stored entity, and find the entity of the function-like declaration that
 * encloses a node.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructorDecl;
import com.miretra.parser.ast.clang.CXXDestructorDecl;
import com.miretra.parser.ast.clang.CXXMethodDecl;
import com.miretra.parser.ast.clang.FunctionDecl;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.EntityConverter;
import com.miretra.parser.ast.write.names.DependencyManager;
import com.miretra.parser.ast.write.names.EntityManager;
import com.miretra.parser.ast.write.names.FileManager;
import com.miretra.parser.ast.write.names.NameManager;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class BaseDeclHandler implements EntityConverter {

  private static Logger log = Logger.getLogger(BaseDeclHandler.class.getName());

  /**
   * Maps an access keyword to its relation code, e.g. "protected" gives "p". Subclasses look up
   * inheritance access keywords here.
   */
  protected Map<String, String> accessCodes = new HashMap<>();

  EntityManager     entityStore;
  NameManager       nameStore;
  DependencyManager relationStore;
  FileManager       fileStore;
  int               depth;

  public BaseDeclHandler(int depth) {
    entityStore   = EntityManager.getInstance();
    nameStore     = NameManager.getInstance();
    relationStore = DependencyManager.getInstance();
    fileStore    = FileManager.getInstance();

    accessCodes.put("public", "b");
    accessCodes.put("protected", "p");
    accessCodes.put("private", "v");

    this.depth = depth;
  }

  protected String qualifiedNameOf(AstNode decl) {
    return prefixScopes(decl.getName(), decl.level);
  }

  /**
   * Adds each non-null scope name from level - 1 down to 1 in front of the name, so the outermost
   * scope ends up leftmost. Example: level 3 with scope names {1: "ns", 2: "A"} turns "f" into
   * "ns::A::f". Level 0 is never read, and a level of 1 or less leaves the name unchanged.
   */
  protected String prefixScopes(String name, int level) {
    String result = name;

    for (int scopeLevel = level - 1; scopeLevel > 0; --scopeLevel) {
      String scopeName = ConversionState.getCurrent().getScopeNames().get(scopeLevel);
      if (scopeName != null) {
        result = scopeName + "::" + result;
      }
    }

    return result;
  }

  /**
   * The line span is copied into the entity only when it is positive, so a zero span leaves the
   * entity's size as it was. The span is returned either way.
   */
  protected Long recordSize(AstNode decl, CPAEntity entity) {
    Long lines = decl.getLineSpan();
    if (lines > 0) {
      entity.size = lines;
    }

    return lines;
  }

  /**
   * Falls back to the given name when no entity with that hex id has been stored yet.
   */
  protected String resolveName(String unique, String name) {
    String resolved = name;
    CPAEntity entity = entityStore.findByHexId(unique);

    if (entity != null) {
      CPAName cpaName = nameStore.getById(entity.nameID);
      resolved = cpaName.name;
    }

    return resolved;
  }

  /**
   * Walks up the enclosing chain to the nearest method, constructor, destructor or function
   * declaration and looks up its entity. The walk stops at that first function-like ancestor even
   * when it has no stored entity. Returns null when there is no such ancestor, no stored entity,
   * or the entity's flags lack "h".
   */
  public CPAEntity findEnclosingEntity(AstNode decl) {
    CPAEntity entity = null;

    boolean isInsideEntity = false;

    while (decl.enclosing != null) {
      boolean isEnclosingDecl = decl.enclosing instanceof CXXMethodDecl ||
                                decl.enclosing instanceof CXXConstructorDecl ||
                                decl.enclosing instanceof CXXDestructorDecl ||
                                decl.enclosing instanceof FunctionDecl;

      if (isEnclosingDecl) {
        isInsideEntity = true;
        entity = entityStore.findByHexId(decl.enclosing.hexID);
        break;
      }
      decl = decl.enclosing;
    }

    // Only an enclosing entity flagged "h" is returned
    if (!isInsideEntity || entity == null || !entity.flags.contains("h")) {
      entity = null;
    }

    return entity;
  }

  /**
   * Unlike findEnclosingEntity, this checks only the direct enclosing node and applies no flag
   * test. A node whose direct enclosing node is not function-like yields null, even if a function
   * lies further up.
   */
  public CPAEntity findEntity(AstNode decl) {
    CPAEntity entity = null;

    boolean isEnclosingDecl = decl.enclosing instanceof CXXMethodDecl ||
                              decl.enclosing instanceof CXXConstructorDecl ||
                              decl.enclosing instanceof CXXDestructorDecl ||
                              decl.enclosing instanceof FunctionDecl;

    // Only function-like enclosing declarations are looked up
    if (isEnclosingDecl) {
      entity = entityStore.findByHexId(decl.enclosing.hexID);
    }

    return entity;
  }
}
