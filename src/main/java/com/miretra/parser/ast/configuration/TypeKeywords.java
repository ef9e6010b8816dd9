/*
 * Holds a public, mutable static set of built-in C/C++ type names plus "__gnu_cxx", for
 * exact-match lookups.
 */
package com.miretra.parser.ast.configuration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TypeKeywords {

    public static Set<String> keywords = new HashSet<>(Arrays.asList(
        "int", "char", "bool", "long", "double", "float", "__gnu_cxx", "void"
    ));

}
