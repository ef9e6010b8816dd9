package com.miretra.parser.ast.clang;

/**
 * Implemented by the declarations a template specialization can hold, to receive one boolean
 * flag: the declaration belongs to a template specialization.
 */
public interface FlagHolder
{
    void setSpecialization(boolean specialization);
}
