/*
 * Maps access keywords to short codes: empty for public, "p" for protected and "r" for private.
 * Any other keyword falls back to PUBLIC.
 */
package com.miretra.parser.ast.visibility;

public enum Visibility {
  PUBLIC(""), PROTECTED ("p"), PRIVATE("r");

  private final String code;

  Visibility(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  public static Visibility fromKeyword(String keyword) {
    switch (keyword) {
      case "public": return PUBLIC;
      case "private": return PRIVATE;
      case "protected": return PROTECTED;
    }
    return PUBLIC;
  }
}
