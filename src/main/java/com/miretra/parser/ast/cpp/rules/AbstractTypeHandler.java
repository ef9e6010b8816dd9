/*
 * Shared string helpers for handlers that turn C++ type spellings into dependency records.
 * Subclasses drop builtin and std:: names with isBuiltinOrStd, remove pointer, reference, const
 * and static markers with stripQualifiers, and break a template type into its name and arguments
 * with splitTemplateArgs. They pick a relation kind with pointerOrConstPrefix, which must run
 * before stripping removes the markers it reads.
 */
package com.miretra.parser.ast.cpp.rules;

import com.miretra.parser.ast.clean.StringTokeniser;
import com.miretra.parser.ast.configuration.TypeKeywords;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base class for handlers that work with type names
 *
 */
public abstract class AbstractTypeHandler extends BaseDeclHandler {
  /**
   * Substrings that stripQualifiers removes, in this order; set once in the constructor.
   */
  private List<String> qualifierTokens;

  /**
   * Constructor
   * @param level The ast-level at which the handled code element occurs
   */
  public AbstractTypeHandler(int level) {
    super(level);
    qualifierTokens = new ArrayList<String>(Arrays.asList("*", "&", "const", "static"));
  }

  /**
   * Removes the sign, const, short and long words (each with its trailing space) before the
   * keyword lookup, so "unsigned long int" is tested as "int"; any name starting with std:: also
   * counts.
   */
  protected boolean isBuiltinOrStd(String name) {
    name = name.replace("unsigned ", "");
    name = name.replace("signed ", "");
    name = name.replace("const ", "");
    name = name.replace("short ", "");
    name = name.replace("long ", "");

    if (TypeKeywords.keywords.contains(name)) return true;
    if (name.startsWith("std::")) return true;
    return false;
  }

  protected boolean isStdName(String name) {
    if (name.startsWith("std::")) return true;
    return false;
  }

  protected String stripQualifiers(String name) {
    for (String qualifier : qualifierTokens) {
      name = name.replace(qualifier, "");
    }
    return name.trim();
  }

  /**
   * Returns the base name followed by each template argument, with nested templates split in
   * place: "vector<Foo>" gives [vector, Foo]. A type without '<' comes back as a one-element list.
   */
  protected List<String> splitTemplateArgs(String type) {
    List<String> args = new ArrayList<String>();
    if (!type.contains("<")) {
      args.add(type);
      return args;
    }
    String name = type.substring(0, type.indexOf("<"));
    args.add(name);
    String templateArgs = "";
    // A trailing '<' with nothing after it leaves the argument string empty; otherwise the last
    // character, the closing '>', is cut off.
    if ((type.indexOf("<")+1) != type.length()) {
      templateArgs = type.substring(type.indexOf("<")+1, type.length()-1);
    }

    // One plain argument needs no tokenising; an empty argument string also lands here and adds an
    // empty entry.
    if (!templateArgs.contains(",")&&!templateArgs.contains("<")) {
      args.add(templateArgs);
      return args;
    }

    StringTokeniser tokeniser = new StringTokeniser(templateArgs, ",");
    while (tokeniser.hasMore()) {
      String arg = tokeniser.next().trim();
      // A nested template argument is split recursively, and its parts are appended where it
      // stood.
      if (arg.contains("<")) {
        List<String> innerArgs = splitTemplateArgs(arg);
        args.addAll(innerArgs);
      }
      else {
        args.add(arg);
      }
    }
    return args;
  }

  /**
   * A pointer gives "&" and a const pointer gives "@"; without '*' the caller's kind is kept, even
   * when const is present. For "const Foo*" the result is "@".
   */
  protected String pointerOrConstPrefix(String relKind, String value) {
    boolean hasPointer = value.contains("*");
    boolean hasConst = value.contains("const");
    String kind = relKind;
    if (hasPointer) {
      kind = "&";
      if (hasConst) kind = "@";
    }
    return kind;
  }

}
