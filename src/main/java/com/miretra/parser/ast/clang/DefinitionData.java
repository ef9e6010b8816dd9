package com.miretra.parser.ast.clang;

/**
 * Keeps the AstNode default, so it counts as a container. isAbstract starts false.
 */
public class DefinitionData extends AstNode {
    public boolean isAbstract;

    @Override
    public String getKind() {
        return "DefinitionData";
    }
}
