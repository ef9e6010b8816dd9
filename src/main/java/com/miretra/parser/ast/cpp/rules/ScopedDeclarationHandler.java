/*
 * Common ground for function-like declarations. It decides whether the declaration is followed by
 * a body or initializer, counts control-flow nodes in its body for a complexity value, and links
 * the entity to a named type such as its return type. Each scan reads the converter's node list by
 * position, starting after the current index, and none of them advance the converter.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXConstructExpr;
import com.miretra.parser.ast.clang.CXXCatchStmt;
import com.miretra.parser.ast.clang.CXXCtorInitializer;
import com.miretra.parser.ast.clang.CXXThrowExpr;
import com.miretra.parser.ast.clang.CXXTryStmt;
import com.miretra.parser.ast.clang.CaseStmt;
import com.miretra.parser.ast.clang.CompoundStmt;
import com.miretra.parser.ast.clang.ContinueStmt;
import com.miretra.parser.ast.clang.DefaultStmt;
import com.miretra.parser.ast.clang.DoStmt;
import com.miretra.parser.ast.clang.ForStmt;
import com.miretra.parser.ast.clang.GotoStmt;
import com.miretra.parser.ast.clang.IfStmt;
import com.miretra.parser.ast.clang.ParmVarDecl;
import com.miretra.parser.ast.clang.ReturnStmt;
import com.miretra.parser.ast.clang.SwitchStmt;
import com.miretra.parser.ast.clang.WhileStmt;
import com.miretra.parser.ast.clang.BreakStmt;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An abstract handler for a scoped declaration
 *
 */
public abstract class ScopedDeclarationHandler extends AbstractTypeHandler {
  /**
   * Captured when the handler is constructed, and used by every scan below.
   */
  private DeclConverter context;

  /**
   * Constructor
   * @param level The ast-level at which the scoped declaration occurs
   */
  public ScopedDeclarationHandler(int level) {
    super(level);
    this.context = DeclConverter.getCurrent();
  }

  //Checks whether the next node, past any parameters, is a body or initializer
  protected Boolean isFollowedByDeclaration() {
    int pos = context.getIndex()+1;
    // With no node after the declaration there can be no body.
    if (pos >= context.getCount()) return false;

    AstNode ast = context.getDecl(pos);
    // A body, construct expression or constructor initializer right after the declaration settles
    // it at once.
    if ((ast instanceof CompoundStmt)||(ast instanceof CXXConstructExpr)
            ||(ast instanceof CXXCtorInitializer)) return true;

    // Skips parameter nodes to reach the body; pos goes no further than count-2.
    while ((ast instanceof ParmVarDecl)&&(pos < (context.getCount()-2))) {
      pos++;
      ast = context.getDecl(pos);
    }

    if ((ast instanceof CompoundStmt)||(ast instanceof CXXConstructExpr)
            ||(ast instanceof CXXCtorInitializer)) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Tallies from the node after the declaration while nodes stay deeper than level. The first node
   * is always tallied, and so is the node that ends the scan, the first one at or above level.
   * Returns 0 when no node follows; otherwise the result is whatever ComplexityCounter.total
   * derives from the counts.
   */
  Long computeComplexity(int level) {
    ComplexityCounter counter;
    counter = new ComplexityCounter();
    int pos = context.getIndex()+1;
    if (pos >= context.getCount()) return 0L;

    AstNode ast = context.getDecl(pos);
    tallyToken(counter, ast);

    while ((ast.level > level)&&(pos < (context.getCount()-2))) {
      pos++;
      ast = context.getDecl(pos);
      tallyToken(counter, ast);
    }

    return counter.total();
  }

  /**
   * Adds one to the counter field that matches the node type. An IfStmt counts as else or if by
   * its isElse flag, and any other node type is ignored.
   */
  private void tallyToken(ComplexityCounter counter, AstNode ast) {
    if (ast instanceof IfStmt) {
      if (((IfStmt)ast).isElse) {
        counter.elseCount++;
      }
      else {
        counter.ifCount++;
      }
    }
    else if (ast instanceof SwitchStmt) {
      counter.switchCount++;
    }
    else if (ast instanceof CaseStmt) {
      counter.caseCount++;
    }
    else if (ast instanceof DefaultStmt) {
      counter.defaultCount++;
    }
    else if (ast instanceof BreakStmt) {
      counter.breakCount++;
    }
    else if (ast instanceof ForStmt) {
      counter.forCount++;
    }
    else if (ast instanceof ReturnStmt) {
      counter.returnCount++;
    }
    else if (ast instanceof ContinueStmt) {
      counter.continueCount++;
    }
    else if (ast instanceof GotoStmt) {
      counter.gotoCount++;
    }
    else if (ast instanceof DoStmt) {
      counter.doCount++;
    }
    else if (ast instanceof WhileStmt) {
      counter.whileCount++;
    }
    else if (ast instanceof CXXTryStmt) {
      counter.tryCount++;
    }
    else if (ast instanceof CXXCatchStmt) {
      counter.catchCount++;
    }
    else if (ast instanceof CXXThrowExpr) {
      counter.throwCount++;
    }
  }

  /**
   * Links the entity with kind "r" at its own line to the type named by name, after stripping
   * qualifiers. A null, builtin or std:: name adds nothing. Lookup order: scoped name, then bare
   * name in the entity's file, then bare name anywhere.
   */
  protected void addLinkedEntity(CPAEntity entity, String name, int level) {
    if (name == null) return;
    String fullName = stripQualifiers(name);
    //Avoid builtin types and std library...
    if (isBuiltinOrStd(fullName)) return;

    String scopedName = prefixScopes(stripQualifiers(fullName), level);
    CPAEntity target = entityStore.findByName(scopedName);
    
    if (target == null) target = entityStore.findByNameAndFile(stripQualifiers(fullName), entity.fileID);
    if (target == null) target = entityStore.findByName(stripQualifiers(fullName));
    
    if (target != null) {
      relationStore.recordResolvedDependency(entity, "r", new ArrayList<Long>(Arrays.asList(entity.line)), target);
    }
  }
}
