package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.convert.ConverterProvider;
import com.miretra.parser.ast.convert.EntityConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps AST node kind names to the handler for each kind. Lookups are exact, and kinds with no
 * entry get no handler from this map.
 */
public class DefaultHandlerFactory implements ConverterProvider {

  /**
   * Builds fresh handlers on every call, so handlers that keep the converter in a field are not
   * shared between maps. All handlers get the same stack depth.
   */
  @Override
  public Map<String, EntityConverter> getConverters(int forStackDepth) {
    Map<String, EntityConverter> ruleMap = new HashMap<>();

    ruleMap.put("AccessSpecDecl", new AccessSpecHandler(forStackDepth));
    ruleMap.put("ClassTemplateDecl", new ClassTemplateHandler(forStackDepth));
    ruleMap.put("ClassTemplateSpecializationDecl", new ClassTemplateSpecHandler(forStackDepth));
    ruleMap.put("CXXConstructorDecl", new CtorHandler(forStackDepth));
    ruleMap.put("CXXCtorInitializer", new CtorInitializerHandler(forStackDepth));
    ruleMap.put("CXXDestructorDecl", new DestructorHandler(forStackDepth));
    ruleMap.put("CXXMethodDecl", new MethodHandler(forStackDepth));
    ruleMap.put("CXXRecordDecl", new RecordHandler(forStackDepth));
    ruleMap.put("DeclRefExpr", new DeclRefHandler(forStackDepth));
    ruleMap.put("EnumConstantDecl", new EnumConstantHandler(forStackDepth));
    ruleMap.put("EnumDecl", new EnumHandler(forStackDepth));
    ruleMap.put("FieldDecl", new FieldHandler(forStackDepth));
    ruleMap.put("FriendDecl", new FriendHandler(forStackDepth));
    ruleMap.put("FunctionDecl", new FunctionHandler(forStackDepth));
    ruleMap.put("FunctionTemplateDecl", new FunctionTemplateHandler(forStackDepth));
    ruleMap.put("MemberExpr", new MemberExprHandler(forStackDepth));
    ruleMap.put("NamespaceDecl", new NamespaceHandler(forStackDepth));
    ruleMap.put("ParmVarDecl", new ParameterHandler(forStackDepth));
    ruleMap.put("RecordDecl", new StructHandler(forStackDepth));
    ruleMap.put("TypedefDecl", new TypedefHandler(forStackDepth));
    ruleMap.put("VarDecl", new VariableHandler(forStackDepth));

    return ruleMap;
  }
}
