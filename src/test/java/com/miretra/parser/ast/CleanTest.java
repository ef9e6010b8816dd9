/*
 * Checks the clean command on a clang dump of the test project's main.cpp with an excludes file
 * listing /usr/. Each test gets a fresh dump from makeAst and runs clean with the excludes file
 * either as the second argument or after -e. It then reads the rewritten dump or the log, and one
 * test also converts the cleaned folder with generate-cpa to show the project's own entities
 * survive.
 */
package com.miretra.parser.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miretra.parser.ast.TestSupport.Model;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The clean command rewrites an AST in place without the lines that mention an excluded path.
 */
class CleanTest {

    /**
     * An instance field, so JUnit gives each test its own folder and no test cleans a dump another
     * has already rewritten.
     */
    @TempDir
    Path dir;
    Path ast;
    Path excludes;

    @BeforeEach
    void makeAst() throws Exception {
        Path project = TestSupport.copyProject(dir.resolve("project"));
        ast = TestSupport.clangAst(project.resolve("main.cpp"), dir.resolve("asts/main.ast"));
        excludes = Files.writeString(dir.resolve("my-excludes.txt"), "/usr/\n");
        // Guards the tests: unless the raw dump names /usr/ paths, their absence after clean would
        // prove nothing.
        assertTrue(Files.readString(ast).contains("/usr/"));
    }

    @Test
    void excludesFileAsSecondArgument() throws Exception {
        TestSupport.run("clean", ast.toString(), excludes.toString());

        String cleaned = Files.readString(ast);
        assertFalse(cleaned.contains("/usr/"));
        assertTrue(cleaned.contains("CXXRecordDecl") && cleaned.contains("FunctionDecl"));

        TestSupport.run("generate-cpa", "-d", dir.resolve("asts").toString(), "-o", dir.resolve("model").toString());
        Model model = Model.read(dir.resolve("model.cpa.txt"));
        assertTrue(model.entities.containsKey("main.cpp:main();int"));
        assertTrue(model.entities.containsKey("shapes.h:geo::Square"));
        // Neither a file entry named usr nor any name holding size_t may reach the model once the
        // /usr/ lines are gone.
        assertFalse(model.files.containsValue("usr"));
        assertFalse(model.names.values().stream().anyMatch(name -> name.contains("size_t")));
    }

    @Test
    void excludesFileAsOption() throws Exception {
        TestSupport.run("clean", ast.toString(), "-e", excludes.toString());

        assertFalse(Files.readString(ast).contains("/usr/"));
    }

    @Test
    void missingExcludesFileLeavesTheAst() throws Exception {
        String before = Files.readString(ast);

        String log = TestSupport.run("clean", ast.toString(), dir.resolve("none.txt").toString());

        assertTrue(log.contains("Exception reading excludes file: " + dir.resolve("none.txt")), log);
        // A missing excludes file must stop the command before it writes, so the dump stays byte
        // for byte as it was.
        assertEquals(before, Files.readString(ast));
    }

    @Test
    void missingAstIsReportedAndNothingWritten() {
        Path missing = dir.resolve("asts/none.ast");

        String log = TestSupport.run("clean", missing.toString(), excludes.toString());

        assertTrue(log.contains("Exception cleaning file: " + missing), log);
        // No cleaned copy may appear beside the missing input either.
        assertFalse(Files.exists(dir.resolve("asts/none.cleaned.ast")));
    }
}
