/*
 * Recursively walks a directory tree and collects the absolute paths of files whose names end in
 * "ast" or "ast.gz", returning everything gathered so far as an array.
 */
package com.miretra.parser.ast.clean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple class for locating all the ast files in a directory.
 * */
public class AstFileFinder {

  /**
   * Shared by every call, including the recursive ones, so a second top-level call also returns
   * the paths found by the first.
   */
  List<String> found = new ArrayList<>();

  public String[] findAstFiles(String dirPath) {
    File dir = new File(dirPath);
    File[] list = dir.listFiles();
    if (list != null && list.length > 0) {
      for (File f: list) {
        if (f.isDirectory()) {
          findAstFiles(f.getAbsolutePath());
        } else if (f.getName().endsWith("ast") || f.getName().endsWith("ast.gz")) {
          found.add(f.getAbsolutePath());
        }
      }
    }
    return found.toArray(new String[found.size()]);
  }

}
