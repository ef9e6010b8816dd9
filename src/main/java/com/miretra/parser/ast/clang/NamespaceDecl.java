/*
 * Namespace declaration node whose getName returns its bare name; it does not override toString.
 */
package com.miretra.parser.ast.clang;

public class NamespaceDecl extends AstNode
{
    public String name;

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getKind()
    {
        return "NamespaceDecl";
    }
}
