/*
 * Base class for declarations that carry a Visibility, which defaults to PUBLIC; its own kind
 * string is IsVisibleDecl.
 */
package com.miretra.parser.ast.clang;

import com.miretra.parser.ast.visibility.Visibility;

public class VisibleDecl extends AstNode
{
    public Visibility visibility = Visibility.PUBLIC;

    @Override
    public String getKind()
    {
        return "IsVisibleDecl";
    }
}
