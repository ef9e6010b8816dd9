/*
 * Splits a line with a regex and then, through mergeTokens, rejoins pieces that belong together,
 * such as quoted names, parenthesised groups, unbalanced angle-bracket templates and Windows paths
 * with spaces. hasMore, next and previous move one cursor that the merge helpers share, so each
 * helper consumes the tokens it joins and steps back when it has read too far. mergeTokens resets
 * the cursor to zero, so iteration starts again from the first merged token.
 */
package com.miretra.parser.ast.clean;

import java.util.Arrays;

public class StringTokeniser {

  private String[] tokens;
  private int position;
  private char quote = "'".charAt(0);

  public StringTokeniser(String line, String regex) {
    // Done before splitting, so the closing brackets of a nested template stay together in one
    // token.
    line = line.replace("> >", ">>");
    this.tokens = line.split(regex);
    this.position = 0;
  }

  public boolean hasMore() {
    // A null slot marks the end after mergeTokens, which nulls out every slot past the merged
    // count.
    return position < tokens.length && tokens[position] != null;
  }

  public String next() {
    return tokens[position++];
  }

  public String previous() {
    // Steps back two and reads once, which leaves the cursor one before where it was: the last
    // token read is un-read, and the token before it is returned.
    position = position - 2;
    return next();
  }

  public void mergeTokens() {
    //rejoin tokens that the split broke apart
    String[] merged = new String[tokens.length];
    String token;
    int count = 0;
    while (hasMore()) {
      token = next();

      //file system path with spaces
      if (token.endsWith("\\Program")) {
        token = joinProgramPath(token);
      }

      //name has a space so scratch ends up split across two tokens
      if (token.startsWith("<scratch")) {
        merged[count++] = token + " " + next();
        continue;
      }

      if (token.startsWith("'") && token.endsWith("'")) {
        merged[count++] = token; //intact token, don't bother actively testing it
        continue;
      } else if (token.startsWith("'") && !token.endsWith("'")) {
        token = joinUntil(token, "'");
      } else if (token.startsWith("(") && !token.startsWith("(x86)") && !token.endsWith(")") && !token.endsWith(")'")) {
        token = joinUntil(token, ")");
      } else if (token.contains("<=") || token.equals("'<<'") || token.equals("'<'") || token.contains("operator<")) {
        merged[count++] = token;
        continue;
      } else if (token.contains("<") && !token.contains(">::") && hasUnclosedAngle(token)) {
          token = joinWhileUnbalanced(token);
      }
      merged[count++] = token;

    }
    tokens = merged;
    position = 0;
    for (int i=count; i<tokens.length; i++) tokens[i] = null;
  }

  private String joinProgramPath(String token) {
    // A path that ends the line is returned as joined so far
    if (!hasMore()) return token;
    String nextStart = next();
    if (nextStart.startsWith("Files")) {
      token = token + " " + nextStart;
      if (!hasMore()) return token;
      nextStart = next();
    }
    if (nextStart.startsWith("(x86")) {
      token = token + " " + nextStart;
      if (!hasMore()) return token;
      nextStart = next();
    }
    if (token.endsWith("Windows") && nextStart.startsWith("Kits")) {
      token = token + " " + nextStart;
    } else
      if (token.endsWith("Microsoft") && nextStart.startsWith("Visual")) {
        token = token + " " + nextStart;
        if (!hasMore()) return token;
        nextStart = next();
        if (nextStart.startsWith("Studio")) {
          token = token + " " + nextStart;
        } else {
          previous();
        }
      } else {
        previous();
      }
    return token;
  }

  private String joinUntil(String token, String suffix)   {
    while (hasMore()) {
      token = token + " " + next();
      if (token.endsWith(suffix) || token.startsWith("(anonymous namespace)")) break;
    }
    return token;
  }

  private String joinWhileUnbalanced(String token) {
    while (hasMore()) {
      token = token + " " + next();
      if (!hasUnclosedAngle(token))
        break;
    }
    return token;
  }

  private boolean hasUnclosedAngle(String token) {
    return countChar(token,'<') > countChar(token,'>');
  }

  private long countChar(String token, char ch) {
    return token.chars().filter(c -> c == ch).count();
  }

  @Override
  public String toString() {
    return "StringTokeniser{" +
        "tokens=" + Arrays.toString(tokens) +
        ", position=" + position +
        '}';
  }
}
