/*
 * Shared helpers for the tests. copyProject writes the three sources from the classpath folder
 * /project into a folder, and clangAst dumps one source with clang++. run calls CPAGenerator.main
 * and returns what it logged, and Model parses a written .cpa.txt into maps keyed by file and
 * qualified name. Tests use them in that order: copy, dump, run, read.
 */
package com.miretra.parser.ast;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

/**
 * Test helper: copies the small C++ project of the test resources, runs clang on it, runs the
 * program as a user does and reads the .cpa.txt it writes.
 */
public final class TestSupport {

    /**
     * copyProject copies exactly these names, so a new source must be added here too.
     */
    public static final String[] SOURCES = {"shapes.h", "shapes.cpp", "main.cpp"};

    private TestSupport() {
    }

    public static Path copyProject(Path dir) throws IOException {
        Files.createDirectories(dir);
        for (String name : SOURCES) {
            try (InputStream in = TestSupport.class.getResourceAsStream("/project/" + name)) {
                Files.copy(in, dir.resolve(name));
            }
        }
        return dir;
    }

    /** Dumps the AST of source as clang prints it, to ast. */
    public static Path clangAst(Path source, Path ast) throws Exception {
        Files.createDirectories(ast.getParent());
        // Runs in the source's folder with only its file name, so the paths clang writes carry no
        // temporary folder; the dump goes to the file, while errors pass through to the test's
        // stderr.
        Process process = new ProcessBuilder("clang++", "-Xclang", "-ast-dump", "-fsyntax-only",
                "-fno-color-diagnostics", source.getFileName().toString())
                .directory(source.getParent().toFile())
                .redirectOutput(ast.toFile())
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        // A nonzero exit fails the setup instead of leaving a bad dump.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("clang++ failed on " + source);
        }
        return ast;
    }

    /** Runs CPAGenerator.main and returns what it logged. */
    public static String run(String... args) {
        StringWriter log = new StringWriter();
        // %m%n writes each message alone on its line, so tests can search for the program's exact
        // texts.
        WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
        Logger.getRootLogger().addAppender(appender);
        try {
            CPAGenerator.main(args);
        } finally {
            // Removed in finally, so an exception from main does not leave the appender on the
            // root logger collecting later runs' messages.
            Logger.getRootLogger().removeAppender(appender);
        }
        return log.toString();
    }

    /**
     * A .cpa.txt read back with every node id written as "file:name" (path segment and qualified
     * name), so models whose ids are numbered in another order compare equal.
     */
    public static final class Model {
        public final List<String> header = new ArrayList<>();
        public final Map<String, String> files = new HashMap<>();
        public final Map<String, String> names = new HashMap<>();
        /** entity node -> "flags line [+ size complexity]" */
        public final Map<String, String> entities = new HashMap<>();
        /** entity node -> its dependencies, "target kind lines" */
        public final Map<String, Set<String>> dependencies = new HashMap<>();

        public static Model read(Path cpaText) throws IOException {
            Model model = new Model();
            List<String[]> rows = new ArrayList<>();
            String section = "header";
            for (String line : Files.readAllLines(cpaText)) {
                if (line.isEmpty()) {
                    continue;
                }
                // A line equal to a section name switches the section; no branch stores Metrics
                // lines, so they are skipped.
                if (line.equals("Metrics") || line.equals("Files") || line.equals("Names") || line.equals("Entities")) {
                    section = line;
                } else if (section.equals("header")) {
                    model.header.add(line);
                } else if (section.equals("Files")) {
                    String[] f = line.split("\t");
                    // Tab-separated: id in the first column, file text in the third.
                    model.files.put(f[0], f[2]);
                } else if (section.equals("Names")) {
                    // The limit of 2 keeps any tab inside the name.
                    String[] n = line.split("\t", 2);
                    model.names.put(n[0], n[1]);
                } else if (section.equals("Entities")) {
                    // Entity rows wait until the whole file is read, so node() can resolve ids
                    // whatever the order of the sections.
                    rows.add(line.split("\t"));
                }
            }
            String current = null;
            for (String[] row : rows) {
                // A row with an empty first column is a dependency of the last entity row above
                // it: target id, kind, lines.
                if (row[0].isEmpty()) {
                    model.dependencies.get(current).add(model.node(row[1]) + " " + row[2] + " " + row[3]);
                } else {
                    current = model.node(row[0]);
                    // The columns after the id, joined by spaces, give strings such as fh 7 + 11
                    // 3.
                    model.entities.put(current, String.join(" ", List.of(row).subList(1, row.length)));
                    model.dependencies.put(current, new TreeSet<>());
                }
            }
            return model;
        }

        private String node(String id) {
            String[] parts = id.split(":");
            // Only the first two parts count: for 3:4 the file of 3, a colon and the name of 4; an
            // unknown file id gives root and an unknown name id an empty name.
            return files.getOrDefault(parts[0], "root") + ":" + names.getOrDefault(parts[1], "");
        }

        public String header(String key) {
            // The text after the tab on the first header line starting with the key.
            return header.stream().filter(h -> h.startsWith(key + "\t")).findFirst().orElse("").split("\t")[1];
        }
    }
}
