/*
 * Holds a task's one-based position and the total command count for progress log lines.
 */
package com.miretra.parser.ast.generation;

public class CommandProgress {

    int index;

    int total;

    public CommandProgress(int fileNumber, int fileCount) {
        this.index = fileNumber;
        this.total = fileCount;
    }
}
