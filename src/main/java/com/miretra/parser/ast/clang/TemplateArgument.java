/*
 * Template argument node that holds the argument's type as text.
 */
package com.miretra.parser.ast.clang;

public class TemplateArgument extends AstNode
{
    public String type;

    @Override
    public String toString()
    {
        // This prints only the type, isEndDecl and level, and none of the id, parent or location
        // fields.
        return "TemplateArgument{" +
                "type='" + type + '\'' +
                ", isEndDecl=" + isEndDecl +
                ", level=" + level +
                '}';
    }

    @Override
    public String getKind()
    {
        return "TemplateArgument";
    }
}
