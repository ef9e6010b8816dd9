package com.miretra.parser.ast.clang;

/**
 * Implemented by FieldDecl, FunctionDecl and TypedefDecl to receive one boolean flag.
 */
public interface FlagHolder
{
    void setFlag(boolean flag);
}
