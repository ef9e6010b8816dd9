/*
 * Defers friend relations instead of recording them. A friend that names something inside a class
 * record is attached to that class's entity. A friend followed by a function declaration is
 * deferred by that function's previous-declaration id or, when it has none, by its name.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clang.AstNode;
import com.miretra.parser.ast.clang.CXXRecordDecl;
import com.miretra.parser.ast.clang.FriendDecl;
import com.miretra.parser.ast.clang.FunctionDecl;
import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.convert.ProcessedDeclRecord;
import com.miretra.parser.ast.write.objects.CPAEntity;

/**
 * Handler for friend declaration nodes
 */
public class FriendHandler extends BaseDeclHandler {

  /**
   * Constructor
   */
  public FriendHandler(int level) {
    super(level);
  }

  @Override
  public CPAEntity handle(AstNode decl) {
    FriendDecl friendDecl = (FriendDecl)decl;
    
    if (friendDecl.friend != null) {
      // The record at the friend's own level is taken as the enclosing class.
      ProcessedDeclRecord record = DeclConverter.getCurrent().recordAt(decl.level);
      if ((record != null)&&(record.sourceDecl instanceof CXXRecordDecl)) {
        CPAEntity entity = record.createdEntity;
        if (entity != null) {
          relationStore.deferEntityFriend(entity, friendDecl.friend);
        }
        // Once the enclosing node is a class record the handler returns, even with no entity to
        // attach to, so the next-node check below is skipped.
        return null;
      }
    }

    // The function the friend declaration introduces is the next node, read with peekNext.
    AstNode ast = DeclConverter.getCurrent().peekNext();
    if ((ast instanceof FunctionDecl)&&(ast.previous != null)) {
      relationStore.deferFriendById(ast.hexID, ast.previous);
    }
    else if (ast instanceof FunctionDecl) {
      relationStore.deferFriendByName(ast.hexID, ast.getName());
    }
    return null;
  }

}
