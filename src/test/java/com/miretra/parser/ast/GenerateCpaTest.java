/*
 * Checks generate-cpa on ASTs of the test project, reading the written .cpa.txt back through
 * TestSupport.Model so entities and dependencies are keyed by file and qualified name. The shared
 * setup leaves one plain and one gzipped dump in the asts folder, so each conversion of that
 * folder reads both kinds. It also keeps main.ast outside that folder for the two-unit test. Other
 * tests compare runs with and without a converter pool and convert small dumps written into
 * folders of their own.
 */
package com.miretra.parser.ast;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miretra.parser.ast.TestSupport.Model;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs generate-cpa on clang ASTs of the test project, one plain and one gzipped.
 */
class GenerateCpaTest {

    /**
     * Shared by all tests, so their outputs use distinct names.
     */
    @TempDir
    static Path dir;
    static Path asts;

    @BeforeAll
    static void makeAsts() throws Exception {
        Path project = TestSupport.copyProject(dir.resolve("project"));
        asts = dir.resolve("asts");
        TestSupport.clangAst(project.resolve("shapes.cpp"), asts.resolve("shapes.ast"));
        // Dumped outside asts so that folder holds only the gzipped copy of main; kept for the
        // two-unit test.
        Path main = TestSupport.clangAst(project.resolve("main.cpp"), dir.resolve("main.ast"));
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(asts.resolve("main.ast.gz")))) {
            Files.copy(main, out);
        }
    }

    @Test
    void convertsClassesFunctionsAndTheirDependencies() throws Exception {
        String log = TestSupport.run("generate-cpa", "-d", asts.toString(), "-o", dir.resolve("out/model").toString());
        // From the base name out/model the run writes out/model.cpa and out/model.cpa.txt.
        assertFalse(log.contains("Exception"), log);

        Path text = dir.resolve("out/model.cpa.txt");
        try (InputStream in = new GZIPInputStream(Files.newInputStream(dir.resolve("out/model.cpa")))) {
            // The .cpa file must be exactly the gzipped bytes of the .cpa.txt.
            assertArrayEquals(Files.readAllBytes(text), in.readAllBytes());
        }
        Model model = Model.read(text);

        assertTrue(model.files.values().containsAll(java.util.List.of("shapes.h", "shapes.cpp", "main.cpp")));
        // Checked with startsWith, so only the leading flags and line are pinned.
        assertTrue(model.entities.get("shapes.h:geo").startsWith("n 1"));
        assertTrue(model.entities.get("shapes.h:geo::Shape").startsWith("tlh 2 + 6"));
        assertTrue(model.entities.get("shapes.h:geo::Shape::area() const;int").startsWith("fhv 5"));
        assertTrue(model.entities.get("shapes.h:geo::Shape::~Shape()").startsWith("fdvh 4"));
        assertTrue(model.entities.get("shapes.h:geo::Square::Square(int)").startsWith("fnh 12"));
        assertTrue(model.entities.get("shapes.h:geo::Shape::sides;int").startsWith("dhp 7"));
        assertTrue(model.entities.get("shapes.h:geo::Square::side;int").startsWith("dhr 15"));
        assertTrue(model.entities.get("shapes.h:geo::Point").startsWith("tsh 18"));
        assertTrue(model.entities.get("shapes.h:geo::Color").startsWith("te 19"));
        assertTrue(model.entities.get("shapes.h:geo::Color::RED").startsWith("de"));
        assertTrue(model.entities.get("shapes.h:geo::Length;int").startsWith("ty 20"));
        assertTrue(model.entities.get("shapes.h:geo::twice<T>(T);T").startsWith("fht"));

        // inheritance, calls, type use and declaration-to-definition links
        assertTrue(model.dependencies.get("shapes.h:geo::Square").contains("shapes.h:geo::Shape b 10"));
        assertTrue(model.dependencies.get("shapes.cpp:geo::total(int);int").contains("shapes.cpp:geo::helper(int);int c 15"));
        assertTrue(model.dependencies.get("main.cpp:main();int").contains("shapes.h:geo::Square::area() const;int c 7"));
        assertTrue(model.dependencies.get("main.cpp:main();int").contains("shapes.h:geo::Point e 6"));
        assertTrue(model.dependencies.get("shapes.cpp:geo::Square::area() const;int")
                .contains("shapes.h:geo::Square::area() const;int m 3"));

        // 1 + the if with its else + the for loop
        assertEquals("fh 7 + 11 3", model.entities.get("shapes.cpp:geo::total(int);int"));
        // For helper the complexity is the base 1 alone.
        assertEquals("fh 5 + 1 1", model.entities.get("shapes.cpp:geo::helper(int);int"));
    }

    @Test
    void converterPoolGivesTheSameModel() throws Exception {
        // An -o already ending in .cpa is expected to give one.cpa.txt, not one.cpa.cpa.txt.
        TestSupport.run("generate-cpa", "-d", asts.toString(), "-o", dir.resolve("one.cpa").toString());
        TestSupport.run("generate-cpa", "-d", asts.toString(), "-o", dir.resolve("two").toString(), "-cp", "2");

        Model one = Model.read(dir.resolve("one.cpa.txt"));
        Model two = Model.read(dir.resolve("two.cpa.txt"));
        assertEquals(one.header.subList(5, 9), two.header.subList(5, 9));
        assertEquals(one.entities, two.entities);
        assertEquals(one.dependencies, two.dependencies);
    }

    @Test
    void firstDeclarationHoldsItsFirstChild() throws Exception {
        // A function whose body calls itself, so the call lies inside the first and only
        // declaration of spin.
        Path source = Files.writeString(dir.resolve("spin.cpp"), "int spin() { return spin(); }\n");
        TestSupport.clangAst(source, dir.resolve("first/spin.ast"));
        TestSupport.run("generate-cpa", "-d", dir.resolve("first").toString(), "-o", dir.resolve("first.cpa").toString());

        Model model = Model.read(dir.resolve("first.cpa.txt"));
        assertTrue(model.dependencies.get("spin.cpp:spin();int").contains("spin.cpp:spin();int c 1"));
    }

    @Test
    void fileWithTwoTranslationUnitsConvertsBoth() throws Exception {
        Path both = dir.resolve("both");
        Files.createDirectories(both);
        // Two dumps of main.cpp in one file, the second renamed to second.cpp, so the file holds
        // two translation units.
        Files.write(both.resolve("both.ast"), (Files.readString(dir.resolve("main.ast"))
                + Files.readString(dir.resolve("main.ast"))
                .replace("main.cpp", "second.cpp")).getBytes());
        String log = TestSupport.run("generate-cpa", "-d", both.toString(), "-o", dir.resolve("both.cpa").toString());

        assertFalse(log.contains("Exception"), log);
        Model model = Model.read(dir.resolve("both.cpa.txt"));
        assertTrue(model.entities.containsKey("main.cpp:main();int"));
        // Each unit must yield its own main, keyed by its own file.
        assertTrue(model.entities.containsKey("second.cpp:main();int"));
    }
}
