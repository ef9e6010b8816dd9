/*
 * Drives one AST generation run from start to finish. runGeneration settles the configuration,
 * checks that the configuration, compile-commands and excludes files exist, and reads the compile
 * commands. It then empties an absolute output folder and hands the commands to
 * AstGenerationExecutor. Each entry of the compile-commands JSON array becomes a CompileCommand,
 * whose arguments are tokenised, stripped of the object-file option and rewritten by the
 * configured delete and replace rules. Only IOException and ParseException are caught and turned
 * into 1; other exceptions, such as NumberFormatException from a pool size, propagate.
 */
package com.miretra.parser.ast.generation;

import com.miretra.parser.ast.clean.ExcludeList;
import com.miretra.parser.ast.configuration.Configuration;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class AstGenerator {

    private static Logger logger = Logger.getLogger(AstGenerator.class.getName());

    public Configuration configuration;

    public AstGenerator(Configuration configuration)
    {
        this.configuration = configuration;
    }

    public int runGeneration(String[] args)
    {
        // Read configuration file name from command line
        this.configuration.parseConfigFileName(args);

        // The configuration file is mandatory, so its existence is checked before anything is
        // read.
        if (!checkFileExists(this.configuration.compileConfigurationFileName)) return 1;

        // parseOptions runs after the file is read, so command-line values win. Its false result
        // is not checked, so an unrecognised option is only logged.
        try {

            // Read default options from configuration file
            this.configuration.readConfigurationFile();

            // Override options set in configuration file with options from command line
            this.configuration.parseOptions(args);

            // Check for presence of input file
            if (!checkFileExists(this.configuration.compileCommandsFileName)) return 1;

            // Check for the excludes file
            File excludes = new File(configuration.excludesFileName);
            // Both branches return 1; only the log level and message depend on whether the
            // excludes name was left at its default.
            if (!excludes.exists()) {
                if (this.configuration.isDefaultExcludesFileName)
                {
                    logger.warn("No excludes file specified, and default excludes.txt not found. AST files were not cleaned");
                    return 1;
                }
                else {
                    logger.error("Excludes file does not exist " + excludes.getAbsolutePath());
                    return 1;
                }
            }

            // Compile commands are read before the output folder is touched, so a malformed JSON
            // file leaves earlier output intact.
            List<CompileCommand> commands = readCompileCommands();

            // Create the output folder
            String outputFolder = PathUtils.createDirectory(configuration.astRootFolderName);
            if (outputFolder == null) {
                logger.error("Failed to create output folder " + configuration.astRootFolderName);
                return 1;
            }
            // This must be stored before any task runs, because CompileCommand.getOutputPath
            // caches a path built from this folder on first use.
            configuration.astRootFolderName = outputFolder; // Absolute path

            // Delete any AST files we might find in the folder from a previous run
            int result = cleanAstRootFolder();
            if (result > 0) return result;

            // Log info and configuration
            this.configuration.logArguments();
            this.configuration.logConfiguration();
            logger.info("--Starting AST generation--");

            AstGenerationExecutor executor = new AstGenerationExecutor(commands, configuration);
            result = executor.runAll();

            // Unless the keep-going option is set any non-zero return code exits
            if ((result != 0) && !configuration.keepGoing) {
                // With keep-going, a failing run still reaches the completed message and returns
                // 0.
                logger.info("--AST Generation aborted--");
                return 1;
            }

            logger.info("--AST Generation completed--");
            return 0;
        }
        catch(IOException e) {
            // Also catches the IOException and ParseException that readConfigurationFile rethrows
            // undeclared.
            logger.error("Exception during ast generation", e);
            return 1;
        }
        catch(ParseException e)
        {
            logger.error("Exception during ast generation", e);
            return 1;
        }
    }

    private int cleanAstRootFolder()
    {
        File root = new File(configuration.astRootFolderName);
        if (!root.exists()) {
            logger.error("Unexpected error, the output folder should exist " + root.getAbsolutePath());
            return 1;
        }

        // Removes everything inside the folder but keeps the folder itself, so the run starts from
        // an empty output tree.
        deleteRecursively(root);

        return 0;
    }

    private void deleteRecursively(File root)
    {
        if (root.list().length == 0)
            return;

        for (File file : root.listFiles()) {
            // Subfolders are emptied first so that their own delete can succeed. A failed delete
            // is logged and the loop carries on.
            if (file.isDirectory())
                deleteRecursively(file);
            if (!file.delete()) {
                logger.error("Failed to delete existing ast file " + file.getAbsolutePath());
                logger.error("The Structure101 cpa file will include model elements found in this file");
                logger.error("You should delete the file and re-run the ast generation");
            }
        }
    }

    private boolean checkFileExists(String fileName)
    {
        File f = new File(fileName);
        if (!f.exists()) {
            logger.error("This file does not exist " + f.getAbsolutePath());
            return false;
        }
        else {
            return true;
        }
    }

    private List<CompileCommand> readCompileCommands() throws IOException, ParseException
    {
        logger.info("Reading compile commands file " + this.configuration.compileCommandsFileName);

        List<CompileCommand> result = new ArrayList<>();
        JSONParser parser = new JSONParser();

        ExcludeList excludes = new ExcludeList(this.configuration.excludesFileName);

        JSONArray entries;
        try (Reader reader = new FileReader(this.configuration.compileCommandsFileName)) {
            entries = (JSONArray) parser.parse(reader);
        }

        for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {

            JSONObject compiledFile = (JSONObject) iterator.next();

            CompileCommand c = parseCompileCommand(compiledFile);

            // Entries that fail to parse (returned as null) and files matched by the excludes list
            // are dropped.
            if ((c != null) && !excludes.matches(c.file)) {
                result.add(c);
            }
        }

        return result;
    }

    private CompileCommand parseCompileCommand(JSONObject compiledFile)
    {
        // Build a CompileCommand
        CompileCommand command = new CompileCommand(this.configuration);

        String directory = (String) compiledFile.get("directory");
        if (directory != null)
            command.directory = escapeSpecialChars(directory);

        String file =  (String) compiledFile.get("file");
        if (file != null)
            command.file = escapeSpecialChars(file);

        String output = (String) compiledFile.get("output");
        if (output != null)
            command.output = escapeSpecialChars(output);

        command.arguments = new ArrayList<>();

        List<String> arguments = null;

        // A "command" string takes precedence over an "arguments" array when an entry has both.
        String argumentString = (String) compiledFile.get("command");

        if (argumentString == null)
            arguments = parseArgumentList(compiledFile);
        else
            arguments = tokenizeCommand(argumentString);

        // An entry with neither key, or with an empty command, gives an empty list and is skipped.
        if (arguments.isEmpty()) {
            logger.error("No arguments or command found for " + command.file);
            return null;
        }

        addArguments(arguments, command);

        return command;
    }

    private void addArguments(List<String> arguments, CompileCommand command)
    {
        boolean nextIsOutput = false;

        // The first element, the compiler named in the entry, is handled like any other argument
        // and stays in the list unless a delete rule removes it.
        for (String argument: arguments)
        {
            // Keep the output object named in the command out of the argument list
            if (nextIsOutput) {
                // E.g. ["cc", "-c", "a.c", "-o", "obj/a.o"] keeps cc, -c and a.c and records
                // objectFileName "obj/a.o".
                nextIsOutput = false;
                command.objectFileName = argument;
            }
            else if (argument.matches(configuration.objectFileArgumentWin)) {
                // Visual studio
                command.objectFileName = argument.substring(3);
            }
            else if (argument.matches(configuration.objectFileArgumentNix)) {
                nextIsOutput = true;
            }
            else {
                // Apply configurable rules to arguments
                String update = applyArgumentRules(argument);
                // An empty result means a delete rule matched, so nothing is added.
                if (!update.isEmpty())
                    command.arguments.add(update);
            }
        }
    }

    private List<String> parseArgumentList(JSONObject compiledFile)
    {
        List<String> result = new ArrayList<>();

        // Parse each argument
        JSONArray argumentList = (JSONArray) compiledFile.get("arguments");
        // A missing "arguments" key yields an empty list rather than null.
        if (argumentList == null) return result;

        for (Iterator arguments = argumentList.iterator(); arguments.hasNext(); ) {
            // Elements must be strings; anything else fails the cast.
            String argument = (String) arguments.next();
            result.add(argument);
        }

        return result;
    }

    private List<String> tokenizeCommand(String command)
    {
        CommandTokenizer tokenizer = new CommandTokenizer(command);

        return tokenizer.tokenize();
    }

    private String applyArgumentRules(String argument)
    {
        // Exact matches are tested first on the raw argument. An exact replacement is returned
        // without escaping or further rules.
        if (configuration.argumentsToDelete.contains(argument)) {
            return "";
        }

        if (configuration.argumentsToReplace.containsKey(argument)) {
            return configuration.argumentsToReplace.get(argument);
        }

        String update = escapeSpecialChars(argument);

        // The same delete entries are then used as whole-string regular expressions on the escaped
        // argument; an invalid expression throws PatternSyntaxException.
        for(String pattern : configuration.argumentsToDelete) {
            if (update.matches(pattern)) {
                return "";
            }
        }

        // Each replace pattern must match the whole argument and may use groups; e.g. pattern
        // "-O(.)" with replacement "-O0" turns "-O2" into "-O0". When several patterns match, they
        // apply in HashMap order, each to the previous result.
        for(String pattern : configuration.argumentsToReplace.keySet()) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(update);
            if (m.matches()) {
                update = m.replaceFirst(configuration.argumentsToReplace.get(pattern));
            }
        }

        return update;
    }

    private String escapeSpecialChars(String input)
    {
        // Maps the control characters that JSON escapes produce from single-backslash Windows
        // paths back to '/' plus the letter. E.g. "C:\tools", parsed with \t as a tab, becomes
        // "C:/tools".
        String output = input
                .replaceAll("\b", "/b")
                .replaceAll("\f", "/f")
                .replaceAll("\n", "/n")
                .replaceAll("\r", "/r")
                .replaceAll("\t", "/t");
        return output;
    }
}
