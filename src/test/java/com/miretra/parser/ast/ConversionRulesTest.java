/*
 * Pins the parsing rules the conversion rests on by calling the helper classes directly rather
 * than through the command line. It covers clang source locations, tree depth read from the line
 * prefixes, the tokeniser that rejoins split tokens, display names and owners built from qualified
 * names, and how dependency line lists are sorted, joined and cut.
 */
package com.miretra.parser.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miretra.parser.ast.clang.FieldDecl;
import com.miretra.parser.ast.clang2.TreeDepthHelper;
import com.miretra.parser.ast.clean.StringTokeniser;
import com.miretra.parser.ast.write.names.NameParser;
import com.miretra.parser.ast.write.objects.CPADependency;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The rules that the conversion of clang's text AST rests on.
 */
class ConversionRulesTest {

    @Test
    void sourceLocationsGiveFileLinesAndSpan() {
        FieldDecl range = new FieldDecl();
        range.setLocation("<./src/a.cpp:12:5, line:14:1>");
        assertEquals("src/a.cpp", range.getFile());
        assertEquals(12L, range.getBeginLine());
        assertEquals(2L, range.getLineSpan());
        assertEquals(5L, range.locationFrom.columnNumber);

        FieldDecl columns = new FieldDecl();
        columns.setLocation("<col:3, col:9>");
        assertNull(columns.getFile());
        assertEquals(1L, columns.getBeginLine());
        assertEquals(1L, columns.getLineSpan());

        FieldDecl windows = new FieldDecl();
        // The colon after the drive letter stays in the file name; only the trailing :7:2 is read
        // as line and column.
        windows.setLocation("C:/src/b.h:7:2");
        assertEquals("C:/src/b.h", windows.getFile());
        assertEquals(7L, windows.currentLocation.lineNumber);

        FieldDecl invalid = new FieldDecl();
        invalid.setLocation("<<invalid sloc>>");
        assertNull(invalid.locationFrom);
    }

    @Test
    void treeDepthFollowsTheMarkers() {
        // Depth comes from the prefix: 0 with none, 1 for |-, 3 for | | `-.
        assertEquals(0, TreeDepthHelper.depthOf("TranslationUnitDecl 0x1 <<invalid sloc>>"));
        assertEquals(1, TreeDepthHelper.depthOf("|-NamespaceDecl 0x2 <a.h:1:1, line:9:1> line:1:11 geo"));
        assertEquals(3, TreeDepthHelper.depthOf("| | `-FieldDecl 0x3 <col:5, col:9> col:9 side 'int'"));
        assertTrue(TreeDepthHelper.isTreeLine("| `-FieldDecl"));
        assertFalse(TreeDepthHelper.isTreeLine("| |-FieldDecl"));
    }

    @Test
    void tokeniserRejoinsQuotedTypesTemplatesAndParentheses() {
        // Splitting on spaces breaks quoted types, templates and parenthesised names apart;
        // mergeTokens joins them again, and the template comes back without the space between its
        // two closing brackets.
        StringTokeniser st = new StringTokeniser("0x1 <col:1> col:7 used f 'const Foo &' 'map<int, vector<int> >' (anonymous namespace)::X '<'", " ");
        st.mergeTokens();
        List<String> tokens = new ArrayList<>();
        while (st.hasMore()) {
            tokens.add(st.next());
        }
        assertEquals(List.of("0x1", "<col:1>", "col:7", "used", "f", "'const Foo &'", "'map<int, vector<int>>'",
                "(anonymous namespace)::X", "'<'"), tokens);
        // Once every token is read, previous() gives the second-to-last token, not the last.
        assertEquals("(anonymous namespace)::X", st.previous());
    }

    @Test
    void displayNamesAndOwners() {
        NameParser parser = new NameParser();
        // The second flag keeps the owner qualification, and the third adds the parameters and,
        // after a colon, the type; the $$$ markers never reach the result.
        assertEquals("m", parser.toDisplayName("ns::C::m(int);void", false, false));
        assertEquals("m(int):void", parser.toDisplayName("ns::C::m(int);void", false, true));
        assertEquals("b:int", parser.toDisplayName("a::b;int", false, true));
        assertEquals("ns::C::m", parser.toDisplayName("ns::C::m(int);void", true, false));
        assertEquals("12f", parser.toDisplayName("$$$12$$$f", true, true));
        assertEquals("ns::C", parser.getOwner("ns::C::m(int);void"));
        assertNull(parser.getOwner("main();int"));
    }

    @Test
    void dependencyLinesAreSortedJoinedAndCut() {
        CPADependency dependency = new CPADependency(1L, 2L, 3L, 4L, "c", List.of(12L, 3L, 7L, 3L));
        assertEquals("1:2:3:4", dependency.nodeID);
        assertEquals("3:4", dependency.getToNodeID());
        assertEquals("3,7,12", dependency.lineString);

        TreeSet<Long> many = new TreeSet<>();
        for (long line = 1000; line < 1300; line++) {
            many.add(line);
        }
        dependency.setLines(many);
        assertTrue(dependency.lineString.length() <= 999);
        // Of the 300 four-digit lines the string keeps 1000 to 1198, that is 199 numbers and 198
        // commas, 994 characters, within the asserted 999.
        assertTrue(dependency.lineString.endsWith(",1198"), dependency.lineString);

        CPADependency read = new CPADependency();
        read.setLineString("5,2,9");
        assertEquals(List.of(2L, 5L, 9L), new ArrayList<>(read.getLines()));
    }
}
