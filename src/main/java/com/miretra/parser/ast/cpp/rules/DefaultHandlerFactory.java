/*
 * Maps each Clang node kind name to the handler that converts nodes of that kind.
 * AstConversionTask passes this factory to DeclConverter.create.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.convert.ConverterProvider;
import com.miretra.parser.ast.convert.EntityConverter;

import java.util.HashMap;
import java.util.Map;

public class DefaultHandlerFactory implements ConverterProvider {

  /**
   * Builds fresh handlers on every call, so handlers that keep the converter in a field are not
   * shared between maps. All handlers get the same file index.
   */
  @Override
  public Map<String, EntityConverter> getConverters(int fileIndex) {
    // Keys are the node kind names; a kind missing from this map gets no handler from this
    // factory.
    Map<String, EntityConverter> ruleMap = new HashMap<>();

    // The file index is passed as each handler's constructor argument, which BaseDeclHandler
    // stores as its depth.
    ruleMap.put("AccessSpecDecl", new AccessSpecHandler(fileIndex));
    ruleMap.put("ClassTemplateDecl", new ClassTemplateHandler(fileIndex));
    ruleMap.put("ClassTemplateSpecializationDecl", new ClassTemplateSpecHandler(fileIndex));
    ruleMap.put("CXXConstructorDecl", new CtorHandler(fileIndex));
    ruleMap.put("CXXCtorInitializer", new CtorInitializerHandler(fileIndex));
    ruleMap.put("CXXDestructorDecl", new DestructorHandler(fileIndex));
    ruleMap.put("CXXMethodDecl", new MethodHandler(fileIndex));
    ruleMap.put("CXXRecordDecl", new RecordHandler(fileIndex));
    ruleMap.put("DeclRefExpr", new DeclRefHandler(fileIndex));
    ruleMap.put("EnumConstantDecl", new EnumConstantHandler(fileIndex));
    ruleMap.put("EnumDecl", new EnumHandler(fileIndex));
    ruleMap.put("FieldDecl", new FieldHandler(fileIndex));
    ruleMap.put("FriendDecl", new FriendHandler(fileIndex));
    ruleMap.put("FunctionDecl", new FunctionHandler(fileIndex));
    ruleMap.put("FunctionTemplateDecl", new FunctionTemplateHandler(fileIndex));
    ruleMap.put("MemberExpr", new MemberExprHandler(fileIndex));
    ruleMap.put("NamespaceDecl", new NamespaceHandler(fileIndex));
    ruleMap.put("ParmVarDecl", new ParameterHandler(fileIndex));
    ruleMap.put("RecordDecl", new StructHandler(fileIndex));
    ruleMap.put("TypedefDecl", new TypedefHandler(fileIndex));
    ruleMap.put("VarDecl", new VariableHandler(fileIndex));

    return ruleMap;
  }
}
