/*
 * Parses a location text into file name, line and column, after dropping the angle brackets and
 * splitting on colons. It accepts the forms file:N:M, line:N:M and col:M, and any field a form
 * does not give stays null.
 */
package com.miretra.parser.ast.clang;

import java.util.StringTokenizer;

public class SourceLocation
{
    public String fileName;
    public Long lineNumber;
    public Long columnNumber;

    SourceLocation(String sourceLocation) {

        final String src = sourceLocation.replace("<", "").replace(">", "");
        boolean isWindowsPath = false;

        // A Windows drive letter adds a colon that must not split the file name.
        if (src.contains(":/") || src.contains(":\\")) {
            isWindowsPath = true;
        }

        final StringTokenizer st = new StringTokenizer(src, ":");
        String token;

        token = st.nextToken();

        if (isWindowsPath) {
           token = token + ":" + st.nextToken();
        }

        if (token.equals("line") || token.equals("col")) {
            // Locations starting with line or col carry no file name.
        } else {
            fileName = token;
            if (fileName.startsWith("./") || fileName.startsWith(".\\")) {
                fileName = fileName.substring(2);
            }
            lineNumber = Long.parseLong(st.nextToken());
        }

        if (token.equals("line")) {
            lineNumber = Long.parseLong(st.nextToken());
        }

        // Every accepted form ends with the column; a missing part throws NoSuchElementException,
        // and a part that is not a number throws NumberFormatException.
        columnNumber = Long.parseLong(st.nextToken());
    }

    @Override
    public String toString()
    {
        return "Location{" +
                "fileName='" + fileName + '\'' +
                ", lineNumber=" + lineNumber +
                ", columnNumber=" + columnNumber +
                '}';
    }

}
