/*
 * Collects every setting for a run: field defaults first, then values from a JSON configuration
 * file, then command-line options that override them. parseConfigFileName has to run first,
 * because the configuration file's own name can come from the command line. readConfigurationFile
 * then merges each JSON object, and parseOptions applies the command-line flags. Scalar settings
 * keep the last value seen, while compilerArguments, argumentsToDelete and argumentsToReplace
 * accumulate across every object read.
 */
package com.miretra.parser.ast.configuration;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Configuration {

    private static Logger logger = Logger.getLogger(Configuration.class.getName());

    // Command options

    public String command;

    public String excludesFileName = "excludes.txt";   // Default name
    /**
     * Stays true until an excludes name arrives from the command line or the configuration file.
     * The generator uses it to pick between a warning and an error when the excludes file is
     * absent.
     */
    public boolean isDefaultExcludesFileName = true;

    public String compileCommandsFileName = "compile_commands.json";
    public String compileConfigurationFileName = "compile_config.json";
    public boolean compressFile = false;
    /**
     * Thread count for the fixed pool that runs compilations; zero or a negative value makes
     * Executors.newFixedThreadPool throw IllegalArgumentException.
     */
    public int poolSize = 1;
    public int converterPoolSize = 1;
    public boolean isDryRun = false;

    public String fileNametoClean;

    public boolean ignoreCompileErrors = false;
    public String astRootFolderName = "generated-asts";
    public boolean keepGoing = false;
    public String outputFileName = "structure101-model.cpa";
    public boolean useDB = false;

    public String compiler;

    public List<String> compilerArguments = new ArrayList<>();

    /**
     * Regular expression matched against a whole argument. On a match such as "/Foobj\x.obj", the
     * object file name is the argument minus its first three characters, here "obj\x.obj".
     */
    public String objectFileArgumentWin = "/Fo(.*)";

    /**
     * Also used as a whole-argument regular expression; an argument equal to "-o" marks the next
     * argument as the object file name.
     */
    public String objectFileArgumentNix = "-o";

    public List<String> argumentsToDelete = new ArrayList<>();

    /**
     * Maps an exact argument or a regular expression to its replacement. As a HashMap, it tries
     * patterns in an unspecified order.
     */
    public Map<String, String> argumentsToReplace = new HashMap<>();

    public void parseConfigFileName(String[] args)
    {
        // Looks only for the configuration-file option, and the last occurrence wins. If the flag
        // is the final argument, args[i+1] throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < args.length; i++) {

            String arg = args[i];

            arg = arg.replace("--", "-");

            if (arg.equals("-compile-configuration-file-name") || arg.equals("-f")) {
                this.compileConfigurationFileName = args[i+1];
            }
        }
    }

    public boolean parseOptions(String[] args) {

        // args[0] is always taken as the command, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        this.command = args[0];

        if (this.command.equals("clean")) {
            if (args.length <= 1) {
                logger.error("The clean command requires the name of the AST file to process");
                return false;
            }
            // For clean, the positional file name follows the command directly; e.g. "clean
            // out.ast excl.txt" sets both the file to clean and the excludes name.
            this.fileNametoClean = args[1];
            // A second argument that is not an option names the excludes file.
            if (args.length > 2 && !args[2].startsWith("-")) {
                this.excludesFileName = args[2];
                this.isDefaultExcludesFileName = false;
            }
        }

        // The scan starts at index 0 and also visits option values. A value that begins with '-'
        // and is not an option name, such as a pool size of "-1", is therefore rejected as
        // unrecognised. Every valued option reads args[i+1] and throws
        // ArrayIndexOutOfBoundsException when it is the last argument.
        for(int i = 0; i < args.length; i++) {

            String arg = args[i];

            // Tolerate one or two '-' in front of argument names
            arg = arg.replace("--", "-");

            if (arg.equals("-excludes-file-name") || arg.equals("-e")) {
                this.excludesFileName = args[i+1];
                this.isDefaultExcludesFileName = false;
            }
            else if (arg.equals("-ast-root-folder-name") || arg.equals("-d")) {
                this.astRootFolderName = args[i+1];
            }
            else if (arg.equals("-compile-commands-file-name") || arg.equals("-c")) {
                this.compileCommandsFileName = args[i+1];
            }
            else if (arg.equals("-compile-configuration-file-name") || arg.equals("-f")) {
                this.compileConfigurationFileName = args[i+1];
            }
            else if (arg.equals("-output-file-name") || arg.equals("-o")) {
                this.outputFileName = args[i+1];
            }
            else if (arg.equals("-pool-size") || arg.equals("-p")) {
                this.poolSize = Integer.parseInt(args[i+1]);
            }
            else if (arg.equals("-converter-pool-size") || arg.equals("-cp")) {
                this.converterPoolSize = Integer.parseInt(args[i+1]);
            }
            else if (arg.equals("-gzip-compress") || arg.equals("-z")) {
                // Flag options can only switch a setting on, so a true value read from the
                // configuration file cannot be turned off here.
                this.compressFile = true;
            }
            else if (arg.equals("-keep-going") || arg.equals("-k")) {
                this.keepGoing = true;
            }
            else if (arg.equals("-ignore-compile-errors") || arg.equals("-ignore-compilation-errors") || arg.equals("-i")) {
                this.ignoreCompileErrors = true;
            }
            else if (arg.equals("-use-db") || arg.equals("-db")) {
                this.useDB = true;
            }
            else if (arg.equals("-dry-run")) {
                this.isDryRun = true;
            }
            else if (arg.startsWith("-") && !ArgumentNames.isKnownOption(arg)) {
                logger.error("Unrecognised argument: " + arg);
                return false;
            }
        }

        return true;
    }

    public void readConfigurationFile(String fileName) {
        this.compileConfigurationFileName = fileName;
        readConfigurationFile();
    }

    public void readConfigurationFile() {

        try {

            JSONParser parser = new JSONParser();

            JSONArray entries;
            // The file must hold a JSON array of objects; any other top-level value fails the cast
            // with ClassCastException.
            try (FileReader reader = new FileReader(this.compileConfigurationFileName)) {
                entries = (JSONArray) parser.parse(reader);
            }

            // Objects are merged in file order, so a later object overrides scalar settings made
            // by an earlier one.
            for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {

                JSONObject configuration = (JSONObject) iterator.next();

                parseConfigObject(configuration);
            }
        }
        catch(Throwable e)
        {
            // A checked IOException or ParseException leaves this method unchanged and undeclared,
            // so a caller that catches those types still receives it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Merges one configuration object into the fields. It reads no key for ignoreCompileErrors,
     * useDB or converterPoolSize, which in this class only parseOptions sets.
     */
    public void parseConfigObject(JSONObject configuration)
    {
        // Compiler
        String str = (String) configuration.get("compiler");
        if (str != null) {
            this.compiler = str;
        }

        // compilerArguments
        JSONArray listArguments =  (JSONArray) configuration.get("compilerArguments");
        // Every object must contain all three arrays (compilerArguments, argumentsToDelete and
        // argumentsToReplace). Each is iterated without a null check, so a missing key throws
        // NullPointerException.
        for (Iterator i = listArguments.iterator(); i.hasNext(); ) {
            String argument = (String) i.next();
            if (argument != null) {
                this.compilerArguments.add(argument);
            }
        }

        // argumentsToDelete
        JSONArray listArgumentsToDelete =  (JSONArray) configuration.get("argumentsToDelete");
        for (Iterator i = listArgumentsToDelete.iterator(); i.hasNext(); ) {
            String argument = (String) i.next();
            if (argument != null) {
                this.argumentsToDelete.add(argument);
            }
        }

        // argumentsToReplace
        JSONArray listArgumentsToReplace =  (JSONArray) configuration.get("argumentsToReplace");
        for (Iterator i = listArgumentsToReplace.iterator(); i.hasNext(); ) {
            // Each item needs "pattern" and "replace" strings; if a pattern repeats, only its last
            // replacement is kept.
            JSONObject item = (JSONObject) i.next();
            // Pattern
            String pattern = (String) item.get("pattern");
            // Replacement
            String replace = (String) item.get("replace");
            // Store in map 'argumentsToReplace'
            this.argumentsToReplace.put(pattern, replace);
        }

        // compile-commands-file-name
        str = (String) configuration.get(("-compile-commands-file-name").substring(1));
        // Keys are the command-line option names without the leading dash, so
        // "-compile-commands-file-name" is looked up as "compile-commands-file-name".
        if (str != null) {
            this.compileCommandsFileName = str;
        }

        // excludes-file-name
        str = (String) configuration.get(("-excludes-file-name").substring(1));
        if (str != null) {
            this.excludesFileName = str;
            this.isDefaultExcludesFileName = false;
        }

        // ast-root-folder-name
        str = (String) configuration.get(("-ast-root-folder-name").substring(1));
        if (str != null) {
            this.astRootFolderName = str;
        }

        // output-file-name
        str = (String) configuration.get(("-output-file-name").substring(1));
        if (str != null) {
            this.outputFileName = str;
        }

        // pool-size
        str = (String) configuration.get(("-pool-size").substring(1));
        // Values must be JSON strings: "pool-size": "4" parses to 4, while a bare number 4 fails
        // the String cast with ClassCastException.
        if (str != null) {
            this.poolSize = Integer.parseInt(str);
        }

        // keep-going
        str = (String) configuration.get(("-keep-going").substring(1));
        if (str != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
            // sets the flag false.
            this.keepGoing = Boolean.parseBoolean(str);
        }

        // gzip-compress
        str = (String) configuration.get(("-gzip-compress").substring(1));
        if (str != null) {
            this.compressFile = Boolean.parseBoolean(str);
        }

        // dry-run
        str = (String) configuration.get(("-dry-run").substring(1));
        if (str != null) {
            this.isDryRun = Boolean.parseBoolean(str);
        }
    }

    public void logArguments()
    {
        // Logs the command name as fixed text rather than from the command field.
        logger.info("Calling command: generate-asts-cpa");
        logger.info("compile-commands-file-name: " + this.compileCommandsFileName);
        logger.info("compile-configuration-file-name: " + this.compileConfigurationFileName);
        logger.info("excludes-file-name: " + this.excludesFileName);
        logger.info("ast-root-folder-name: " + this.astRootFolderName);
        logger.info("output-file-name: " + this.outputFileName);
        logger.info("ignore-compilation-errors: " + this.ignoreCompileErrors);
        logger.info("gzip-compress-asts: " + this.compressFile);
        logger.info("keep-going: " + this.keepGoing);
        logger.info("pool-size: " + this.poolSize);
        logger.info("converter-pool-size: " + this.converterPoolSize);
        logger.info("use-db: " + this.useDB);
        logger.info("dry-run: " + this.isDryRun);
    }

    public void logConfiguration()
    {
        logger.info("Configuration");
        logger.info("compiler: " + this.compiler);
        logger.info("compilerArguments: " + this.compilerArguments);
        logger.info("argumentsToDelete: " + this.argumentsToDelete);
        logger.info("argumentsToReplace: " + this.argumentsToReplace);
    }

    // Rethrows the exception unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }

}
