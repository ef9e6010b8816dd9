package com.miretra.parser.ast.clang;

/**
 * Implemented by FieldDecl, FunctionDecl and TypedefDecl to receive one boolean flag: the
 * declaration belongs to a template specialization.
 */
public interface FlagHolder
{
    void setSpecialization(boolean specialization);
}
