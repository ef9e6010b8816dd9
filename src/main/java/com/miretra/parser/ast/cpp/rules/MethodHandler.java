/*
 * Converts a non-implicit C++ method into a function entity. Any template argument nodes that
 * follow are consumed and mark the method as a template and a specialization. When the method
 * refers to a previous declaration, its name and access are taken from that stored entity. The
 * code is "f" plus the visibility letter, then "h", "v", "t" and "j" for definition, virtual,
 * template and specialization. A new templated method whose scope matches the conversion state's
 * entity in another file is stored under that file. After saving, the return type is passed to the
 * scoped-declaration base.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXMethodDecl;
import com.miretra.parser.ast.clang.TemplateArgument;
import com.miretra.parser.ast.visibility.Visibility;
import com.miretra.parser.ast.convert.ConversionState;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAName;

import java.util.ArrayList;
import java.util.Arrays;

public class MethodHandler extends ScopedDeclarationHandler {

  /**
   * Set on each handle call; findSpecLine scans from its current position.
   */
  DeclConverter stack;


  public MethodHandler(int depth) {
    super(depth);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    CXXMethodDecl method = (CXXMethodDecl) decl;
    // Implicit methods are skipped here.
    if (method.isImplicit) return null;

    stack = DeclConverter.getCurrent();

    while (stack.peekNext() instanceof TemplateArgument) {
      method.isTemplate = true;
      method.setSpecialization(true);
      stack.advance();
    }

    CPAEntity    prevEntity    = null;
    String       name          = null;

    if (method.previous == null) {
      name = qualifiedNameOf(method);
      // A first declaration is counted as a definition when a declaration follows it.
      method.isDefinition = isFollowedByDeclaration();
    }
    else {
      // An out-of-line member takes the stored name and access of the declaration it refers to. If
      // that entity is not stored yet, the node's own unqualified name and public access are used.
      name = resolveName(method.previous, method.getName());
      method.visibility = accessLevelOf(method.previous);
    }
    if (isBuiltinOrStd(name)) return null;

    Long       fileId  = resolveFileId(method, name);
    CPAName    cpaName = nameStore.getOrCreateName(name);
    // Example: a public virtual definition gets "f", the visibility letter, then "hv".
    String     groupCode = "f" + method.visibility.getCode();

    if (method.isDefinition) {
      groupCode += "h";
    }

    if (method.isVirtual) {
      groupCode += "v";
    }

    if (method.isTemplate) {
      groupCode += "t";
    }

    if (method.isSpecialization()) {
      groupCode += "j";
    }

    Long       nameId  = entityStore.resolveNameId(fileId, cpaName.id, method.getBeginLine(), name);
    CPAEntity  cpaDecl = entityStore.getOrCreateEntity(fileId, nameId, groupCode, method.getBeginLine(), method.hexID);
    if (cpaDecl == null) return cpaDecl;

    recordSize(method, cpaDecl);

    // Link the entity to its previous declaration with an "m" dependency.
    if (method.previous != null) {
      Long            marker = method.getBeginLine();
      ArrayList<Long> lines  = new ArrayList<>(Arrays.asList(new Long[]{marker}));
      // The previous declaration is passed as a hex id for the dependency store to resolve. The
      // constructor and destructor handlers instead look up the entity first.
      relationStore.recordDependency(cpaDecl, "m", lines , method.previous);
    }

    cpaDecl.cycloComplexity = computeComplexity(decl.level);
    entityStore.save(cpaDecl);

    addLinkedEntity(cpaDecl, method.returnType, method.level);

    return cpaDecl;
  }

  /**
   * The file changes only for a new templated method whose current file differs from the state
   * entity's file and whose name is qualified. If the first scope part, e.g. "Box" from
   * "Box::get", is a prefix of the state entity's name, that entity's file is used. The method's
   * location line is then set to the line found by findSpecLine.
   */
  private Long resolveFileId(CXXMethodDecl method, String name) {
    Long fileId = ConversionState.getCurrent().getFileId();
    CPAEntity fileScope = ConversionState.getCurrent().getEntity();

    if (method.previous == null && method.isTemplate && fileScope != null) {
      if (fileId.compareTo(fileScope.fileID) != 0 && name.contains("::")) {
        String scopeName = name.substring(0, name.indexOf("::"));
        CPAName cpaName = nameStore.getById(fileScope.nameID);
        String  cpaScopeName = cpaName.name;

        if (scopeName != null && cpaScopeName != null && cpaScopeName.startsWith(scopeName)) {
          fileId = fileScope.fileID;
          Long specLine = findSpecLine(fileId);

          if (specLine != null && method.locationFrom != null) {
            method.locationFrom.lineNumber = specLine;
          }
        }
      }
    }
    return fileId;
  }

  /**
   * Scans from the current position for the first node with a known file name. If that name
   * contains the given file's path, the result is that node's begin line minus 2; otherwise it is
   * null.
   */
  private Long findSpecLine(Long fileId) {
    Long line = null;
    String filePath = fileStore.getPath(fileId);

    for (int i = stack.getIndex(); i < stack.getCount(); ++i) {
      AstNode decl = stack.getDecl(i);

      if (decl.locationFrom != null && decl.locationFrom.fileName != null) {
        if (decl.locationFrom.fileName.contains(filePath)) {
          line = decl.getBeginLine() - 2;
        }
        break;
      }
    }

    return line;
  }

  private Visibility accessLevelOf(String hexID) {
    CPAEntity linkedEntity = entityStore.findByHexId(hexID);

    // Default to public when no declaration entity is found.
    if (linkedEntity == null) {
      return Visibility.PUBLIC;
    }

    // Private is checked before protected; any other entity maps to public.
    return linkedEntity.isPrivate() ? Visibility.PRIVATE :
           linkedEntity.isProtected() ? Visibility.PROTECTED : Visibility.PUBLIC;
  }
}
