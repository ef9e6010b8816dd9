/*
 * Records a dependency from the entity enclosing a member expression to the member's referenced
 * type. It is marked "c" when the expression is a function call directly preceded by a call node,
 * else "e". Builtin and std:: types, and expressions with no enclosing entity, are ignored.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXMemberCallExpr;
import com.miretra.parser.ast.clang.CallExpr;
import com.miretra.parser.ast.clang.MemberExpr;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handler for member expression nodes.
 */
public class MemberExprHandler extends AbstractTypeHandler {
  /**
   * Constructor
   * @param level The ast-level at which the member expression occurs
   */
  public MemberExprHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    MemberExpr member = (MemberExpr)decl;
    //Avoid builtin types and std library...
    if (isBuiltinOrStd(member.referencedType)) return null;

    CPAEntity current = findEnclosingEntity(member);
    if (current == null) return null;

    String type = "e";
    if ((member.isFunctionCall)&&followsCall()) {
      type = "c";
    }
    
    // The single recorded line comes from findPrecedingLine, seeded with the enclosing entity's
    // line.
    Long lineInFile = DeclConverter.getCurrent().findPrecedingLine(member, current.line);
    ArrayList<Long> lines = new ArrayList<Long>(Arrays.asList(lineInFile));

    String target = member.referencedType;
    
    relationStore.recordDependency(current, type, lines, target);
    return null;
  }

  /**
   * Unlike DeclRefHandler, which looks two positions back, this checks only the node peekPrevious
   * returns and also accepts a member call.
   */
  private boolean followsCall() {
    AstNode ast = DeclConverter.getCurrent().peekPrevious();
    if ((ast instanceof CallExpr)||(ast instanceof CXXMemberCallExpr)) return true;
    return false;
  }
}
