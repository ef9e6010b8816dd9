/*
 * Provides path string helpers that first turn backslashes into forward slashes, plus a directory
 * creator that returns an absolute path, or null on failure.
 */
package com.miretra.parser.ast.generation;

import java.io.File;

public class PathUtils {

    public static String createDirectory(String folderPath)
    {
        folderPath = folderPath.replace("\\", "/");

        File f = new File(folderPath);

        // An existing path is accepted without checking that it is a directory.
        if (f.exists()) return f.getAbsolutePath();

        if (f.mkdirs()) return f.getAbsolutePath();

        return null;
    }

    public static String createDirectoryFor(String folderPath, boolean isFile)
    {
        if (isFile) folderPath = parentPath(folderPath);

        return createDirectory(folderPath);
    }

    public static String parentPath(String input)
    {
        input = input.replace("\\", "/");

        // E.g. "a\b\c.txt" gives "a/b", while a name with no separator gives an empty string.
        if (!input.contains("/")) return "";

        input = input.substring(0, input.lastIndexOf("/"));

        return input;
    }

    public static String fileName(String input)
    {
        input = input.replace("\\", "/");

        if (!input.contains("/")) return input;

        // E.g. "src\main.cpp" gives "main.cpp", while a trailing slash gives an empty string.
        input = input.substring(input.lastIndexOf("/") + 1);

        return input;
    }
}
