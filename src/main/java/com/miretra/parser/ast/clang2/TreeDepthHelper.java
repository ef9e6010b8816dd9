/*
 * Gives a dump line's tree depth as the index of its "`-" or "|-" marker halved plus one; "  |-X"
 * gives 2, and a line with neither marker gives 0.
 */
package com.miretra.parser.ast.clang2;

public class TreeDepthHelper {

    public static int depthOf(String line) {
	int i = indexOfPrefix("`-", line);
	if (i == 0)
	    i = indexOfPrefix("|-", line);

	return i;
    }

    private static int indexOfPrefix(String test, String line) {
	if (line.contains(test))
	    return line.indexOf(test) / 2 + 1;
	else
	    return 0;
    }

    public static Boolean isTreeLine(String line) {
	return line.contains("`-");
    }
}
