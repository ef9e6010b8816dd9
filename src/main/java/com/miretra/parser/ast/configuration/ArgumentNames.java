/*
 * Keeps the fixed spellings of accepted option names and command names, and answers exact,
 * case-sensitive membership checks against them.
 */
package com.miretra.parser.ast.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArgumentNames {

    private static List<String> knownOptions = new ArrayList<>(Arrays.asList(
            "-ast-root-folder-name",
            "-compile-commands-file-name",
            "-c",
            "-compile-configuration-file-name",
            "-f",
            "-dry-run",
            "-excludes-file-name",
            "-e",
            "-use-db",
            "-db",
            "-output-file-name",
            "-o",
            "-keep-going",
            "-k",
            "-pool-size",
            "-p",
            "-gzip-compress",
            "-z",
            "-ignore-compile-errors",
            "-i",
            "-ignore-compilation-errors",
            "-converter-pool-size",
            "-cp"
    ));

    /**
     * Configuration.parseOptions asks this only for a dash-prefixed argument that no explicit
     * branch handled. A true result lets the argument pass silently, while false makes parsing
     * fail.
     */
    public static boolean isKnownOption(String candidate) {
        return knownOptions.contains(candidate);
    }

    private static List<String> knownCommands = new ArrayList<>(Arrays.asList(
            "generate-asts-cpa", "generate-cpa", "clean"
    ));

    /**
     * Only an exact match counts, so "Clean" or "--clean" returns false.
     */
    public static boolean isKnownCommand(String candidate) {
        return knownCommands.contains(candidate);
    }

}
