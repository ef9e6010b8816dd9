/*
 * Converts the same two ASTs twice, first in memory and then with -use-db, and compares the two
 * .cpa.txt files line by line.
 */
package com.miretra.parser.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generate-cpa command with -use-db builds the same model through an H2 database beside the
 * output.
 * Database is a process-wide singleton, so this is the only test that opens it.
 */
class UseDbTest {

    @TempDir
    Path dir;

    @Test
    void databaseRunMatchesTheInMemoryRun() throws Exception {
        Path project = TestSupport.copyProject(dir.resolve("project"));
        Path asts = dir.resolve("asts");
        TestSupport.clangAst(project.resolve("shapes.cpp"), asts.resolve("shapes.ast"));
        TestSupport.clangAst(project.resolve("main.cpp"), asts.resolve("main.ast"));

        // The in-memory run comes first, and its output is the reference.
        TestSupport.run("generate-cpa", "-d", asts.toString(), "-o", dir.resolve("memory").toString());
        String log = TestSupport.run("generate-cpa", "-d", asts.toString(), "-o", dir.resolve("db").toString(), "-use-db");

        assertFalse(log.contains("Exception"), log);
        // H2 keeps its database in a file with the .mv.db suffix, here next to the db output.
        assertTrue(Files.exists(dir.resolve("db.mv.db")));
        List<String> memory = withoutDate(dir.resolve("memory.cpa.txt"));
        // The count of 45 entities guards against both runs being equally empty.
        assertTrue(memory.contains("numEntities\t45"), memory.toString());
        assertEquals(memory, withoutDate(dir.resolve("db.cpa.txt")));
    }

    private static List<String> withoutDate(Path cpaText) throws Exception {
        // The generated-at line differs from run to run, so it is dropped before the comparison.
        return Files.readAllLines(cpaText).stream().filter(line -> !line.startsWith("generated-at")).collect(Collectors.toList());
    }
}
