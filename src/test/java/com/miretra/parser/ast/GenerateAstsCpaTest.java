/*
 * Runs generate-asts-cpa end to end over two compile-command files: good.json, whose two commands
 * compile, and failing.json, whose first command fails. The shared setup writes the sources, a
 * config that turns each command into a clang++ AST dump, and an excludes file. Each test then
 * runs the command with its own AST folder and model name and checks the folder listing, the log
 * or the model read through TestSupport.Model.
 */
package com.miretra.parser.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miretra.parser.ast.TestSupport.Model;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The generate-asts-cpa command runs the compile commands through clang, cleans the ASTs and
 * converts them.
 */
class GenerateAstsCpaTest {

    /**
     * Static, so all tests share one folder; each therefore writes to AST folders and model names
     * no other test uses.
     */
    @TempDir
    static Path dir;
    static Path src;

    @BeforeAll
    static void writeProject() throws Exception {
        src = TestSupport.copyProject(dir.resolve("src"));
        // The struct is valid but the function is not, so clang++ fails on this file; the -k -i
        // run still expects the struct in its dump.
        Files.writeString(src.resolve("broken.cpp"), "struct Fine { int value; };\nint broken( { return 0; }\n");
        // clang++ takes the place of each command's compiler, the dump arguments are added, and
        // the listed compiler paths and -c are struck out.
        Files.writeString(dir.resolve("compile_config.json"), "[{\"compiler\": \"clang++\", "
                + "\"compilerArguments\": [\"-Xclang\", \"-ast-dump\", \"-fsyntax-only\", \"-fno-color-diagnostics\"], "
                + "\"argumentsToDelete\": [\"/usr/bin/c++\", \"/usr/bin/g++\", \"-c\"], \"argumentsToReplace\": []}]");
        Files.writeString(dir.resolve("excludes.txt"), "/usr/\n");
        commands("good.json", "shapes.cpp", "main.cpp");
        commands("failing.json", "broken.cpp", "main.cpp");
    }

    /** The first file as a "command" string without an object file, the second as "arguments". */
    private static void commands(String name, String first, String second) throws Exception {
        // Paths go into the JSON strings as they are, with no escaping.
        Files.writeString(dir.resolve(name), "[\n"
                + "{\"directory\": \"" + dir + "\", \"command\": \"/usr/bin/c++ -I" + src + " -c " + src.resolve(first)
                + "\", \"file\": \"" + src.resolve(first) + "\"},\n"
                + "{\"directory\": \"" + dir + "\", \"arguments\": [\"/usr/bin/g++\", \"-o\", \"build/x.o\", \"-c\", \""
                + src.resolve(second) + "\"], \"file\": \"" + src.resolve(second) + "\"}\n]");
    }

    private static String run(String commands, String asts, String model, String... options) {
        // Every run passes the same config and excludes; only the commands file, the AST folder
        // and the model base name change, and extra options come last.
        List<String> args = new java.util.ArrayList<>(List.of("generate-asts-cpa",
                "-c", dir.resolve(commands).toString(), "-f", dir.resolve("compile_config.json").toString(),
                "-e", dir.resolve("excludes.txt").toString(), "-d", dir.resolve(asts).toString(),
                "-o", dir.resolve(model).toString()));
        args.addAll(Arrays.asList(options));
        return TestSupport.run(args.toArray(new String[0]));
    }

    private static Set<String> files(String folder) {
        // File.list gives null for a missing folder, so every folder asked about here must exist,
        // even when it is expected to be empty.
        return new TreeSet<>(Arrays.asList(dir.resolve(folder).toFile().list()));
    }

    @Test
    void generatesCleanAstsPerCommandAndConvertsThem() throws Exception {
        Files.createDirectories(dir.resolve("asts"));
        // A stale dump in the output folder; the expected listing lacks it, so the run must clear
        // the folder first.
        Files.writeString(dir.resolve("asts/old.ast"), "left from an earlier run");
        run("good.json", "asts", "model");

        // An entry with -o is named after its object file, x.o.ast, and one without -o after its
        // source, shapes.cpp.ast.
        assertEquals(Set.of("shapes.cpp.ast", "x.o.ast"), files("asts"));
        for (File ast : dir.resolve("asts").toFile().listFiles()) {
            String text = Files.readString(ast.toPath());
            assertTrue(text.contains(src.toString()) && !text.contains("/usr/"), ast.toString());
        }
        Model model = Model.read(dir.resolve("model.cpa.txt"));
        assertTrue(model.entities.containsKey("shapes.h:geo::Square"));
        assertTrue(model.entities.containsKey("shapes.cpp:geo::total(int);int"));
        assertTrue(model.entities.containsKey("main.cpp:main();int"));
        assertFalse(model.files.containsValue("usr"));

        // With -z each dump gets .gz added, and the model must not change.
        run("good.json", "gzipped", "zipped", "-z");
        assertEquals(Set.of("shapes.cpp.ast.gz", "x.o.ast.gz"), files("gzipped"));
        Model zipped = Model.read(dir.resolve("zipped.cpa.txt"));
        assertEquals(model.entities, zipped.entities);
        assertEquals(model.dependencies, zipped.dependencies);
    }

    @Test
    void dryRunLogsTheCommandsAndWritesNothing() {
        String log = run("good.json", "dry", "dry", "-dry-run");

        // In the second command nothing stands between the added arguments and the source, so -o
        // build/x.o is gone as well.
        assertTrue(log.contains("Command string is: clang++ -Xclang -ast-dump -fsyntax-only -fno-color-diagnostics -I"
                + src + " " + src.resolve("shapes.cpp")), log);
        assertTrue(log.contains("Command string is: clang++ -Xclang -ast-dump -fsyntax-only -fno-color-diagnostics "
                + src.resolve("main.cpp")), log);
        assertTrue(files("dry").isEmpty());
        assertFalse(Files.exists(dir.resolve("dry.cpa")));
    }

    @Test
    void failedCompileStopsUnlessKeepGoing() throws Exception {
        // Without -k the failed compile stops the run: no model, only an .err file for that dump.
        run("failing.json", "stopped", "stopped");
        assertFalse(Files.exists(dir.resolve("stopped.cpa")));
        assertTrue(Files.exists(dir.resolve("stopped/broken.cpp.ast.err")));

        run("failing.json", "kept", "kept", "-k");
        // With -k the failed file's dump is left empty and the other file still converts; adding
        // -i makes the dump hold the Fine struct.
        assertEquals(0, Files.size(dir.resolve("kept/broken.cpp.ast")));
        assertTrue(Model.read(dir.resolve("kept.cpa.txt")).entities.containsKey("main.cpp:main();int"));

        run("failing.json", "partial", "partial", "-k", "-i");
        assertTrue(Files.readString(dir.resolve("partial/broken.cpp.ast")).contains("Fine"));
    }
}
