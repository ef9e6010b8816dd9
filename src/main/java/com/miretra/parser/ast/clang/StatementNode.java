/*
 * Base class for statement nodes, whose subclasses inherit an isContainer that returns false.
 */
package com.miretra.parser.ast.clang;

public abstract class StatementNode extends AstNode
{
    @Override
    public boolean isContainer()
    {
        return false;
    }
}
