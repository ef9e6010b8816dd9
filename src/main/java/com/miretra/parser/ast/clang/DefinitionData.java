package com.miretra.parser.ast.clang;

/**
 * Keeps the AstNode default, so it counts as a container. definition starts false.
 */
public class DefinitionData extends AstNode {
    public boolean definition;

    @Override
    public String getKind() {
        return "DefinitionData";
    }
}
