/*
 * Loads the non-empty lines of a text file as literal substrings and reports whether a given line
 * contains any of them; the list is read once, in the constructor.
 */
package com.miretra.parser.ast.clean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import org.apache.log4j.Logger;

public class ExcludeList {

  public static final Logger logger = Logger.getLogger(ExcludeList.class.getName());
  private List<String> patterns;

  public ExcludeList(String excludesFileName) {
    loadPatterns(excludesFileName);
  }

  /**
   * SneakyThrows lets the IOException rethrown below escape without a throws clause, so a missing
   * or unreadable excludes file makes the constructor fail.
   */
  @SneakyThrows
  private List<String> loadPatterns(String fileName) {
    patterns = new ArrayList<>();
    FileReader reader = null;
    BufferedReader linereader = null;
    String text;
    try {
      reader = new FileReader(fileName);
      linereader = new BufferedReader(reader);
      while((text = linereader.readLine()) != null) {
        if (!text.isEmpty())
          patterns.add(text);
      }
    } catch (IOException e) {
      logger.error("Exception reading excludes file: " + fileName, e);
      throw e;
    } finally {
      try {
        if (reader != null) reader.close();
        if (linereader != null) linereader.close();
      } catch (IOException e) {
        logger.error("Exception reading excludes file: " + fileName, e);
        throw e;
      }
    }
    return patterns;
  }

  /**
   * Plain substring test, not a regex: the pattern "Decl" matches the line "FieldDecl x". An empty
   * list matches nothing.
   */
  public boolean matches(String text) {
    if (patterns.size() == 0) return false;
    for (String pattern : patterns) {
      if (text.contains(pattern)) {
        return true;
      }
    }
    return false;
  }

  public int size() {
    if (patterns != null) return patterns.size();
    return 0;
  }
}
