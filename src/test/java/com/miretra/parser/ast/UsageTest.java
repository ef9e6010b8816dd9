/*
 * Checks how the command line answers help requests, unknown commands and options, and unusable
 * AST folders, by searching the captured log for the usage line and the error messages.
 */
package com.miretra.parser.ast;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Usage and argument errors.
 */
class UsageTest {

    /**
     * Only the opening of the usage text; the tests check that the log contains it.
     */
    private static final String USAGE = "Usage: generate-cpa -d <ast-root-folder-name> -o <output-file-name>";

    @TempDir
    Path dir;

    @Test
    void helpArgumentsPrintTheUsage() {
        // No arguments at all count as a help request.
        assertTrue(TestSupport.run().contains(USAGE));
        assertTrue(TestSupport.run("-h").contains(USAGE));
        assertTrue(TestSupport.run("-help").contains(USAGE));
        assertTrue(TestSupport.run("--help").contains(USAGE));
    }

    @Test
    void unknownCommandsAndOptionsAreRefusedWithTheUsage() {
        String log = TestSupport.run("convert", "-d", dir.toString());
        assertTrue(log.contains("Invalid command convert") && log.contains(USAGE), log);

        log = TestSupport.run("generate-cpa", "-x", "-d", dir.toString());
        assertTrue(log.contains("Unrecognised argument: -x") && log.contains(USAGE), log);
    }

    @Test
    void badAstFoldersLogAnErrorAndWriteNothing() throws Exception {
        // Three unusable -d values, each logging its own message: a missing path, a plain file and
        // a folder holding no AST files.
        Path out = dir.resolve("out/model");

        String log = TestSupport.run("generate-cpa", "-d", dir.resolve("missing").toString(), "-o", out.toString());
        assertTrue(log.contains("Directory does not exist: " + dir.resolve("missing")), log);

        Path file = Files.writeString(dir.resolve("a.ast"), "");
        log = TestSupport.run("generate-cpa", "-d", file.toString(), "-o", out.toString());
        assertTrue(log.contains(file + " is not a directory"), log);

        Path empty = Files.createDirectory(dir.resolve("empty"));
        log = TestSupport.run("generate-cpa", "-d", empty.toString(), "-o", out.toString());
        assertTrue(log.contains("No ast files found under " + empty), log);

        // None of the three runs may create the output, neither the .cpa nor its .cpa.txt.
        assertFalse(Files.exists(dir.resolve("out/model.cpa")));
        assertFalse(Files.exists(dir.resolve("out/model.cpa.txt")));
    }
}
