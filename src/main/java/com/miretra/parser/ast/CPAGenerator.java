/*
 * Handles a command line run that either cleans AST files or turns a folder of Clang .ast files
 * into one .cpa file. main parses and checks the options, can run AST generation first, fills in
 * defaults for the input folder and output name, and then calls generate. generate finds the .ast
 * files, sets up the storage layer the options ask for, and hands the files to convertAndWrite.
 * convertAndWrite converts them in parallel on a thread pool and exports the model only when
 * awaitConversions reports no failure. The shared Configuration is read and partly rewritten along
 * this path, so main must finish changing it before generate runs.
 */
package com.miretra.parser.ast;

import com.miretra.parser.ast.clean.AstCleaner;
import com.miretra.parser.ast.clean.AstFileFinder;
import com.miretra.parser.ast.configuration.ArgumentNames;
import com.miretra.parser.ast.configuration.Configuration;
import com.miretra.parser.ast.convert2.AstConversionTask;
import com.miretra.parser.ast.errors.ErrorLog;
import com.miretra.parser.ast.reader.HandlerRegistry;
import com.miretra.parser.ast.generation.AstGenerator;
import com.miretra.parser.ast.generation.PathUtils;
import com.miretra.parser.ast.write.CpaExporter;
import com.miretra.parser.ast.write.dao.DependencyDao;
import com.miretra.parser.ast.write.dao.Database;
import com.miretra.parser.ast.write.dao.EntityDao;
import com.miretra.parser.ast.write.dao.FileDao;
import com.miretra.parser.ast.write.dao.NameRepository;
import com.miretra.parser.ast.write.names.DependencyManager;
import com.miretra.parser.ast.write.names.EntityManager;
import com.miretra.parser.ast.write.names.FileManager;
import com.miretra.parser.ast.write.names.NameManager;
import com.miretra.parser.ast.write.store.DependencyStore;
import com.miretra.parser.ast.write.store.EntityStore;
import com.miretra.parser.ast.write.store.FileStore;
import com.miretra.parser.ast.write.store.NameStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Provides command line access to generate a CPA file from Clang AST files.
 *
 */
public class CPAGenerator {
    /**
     * Set by create, which replaces it on every call.
     */
    private static CPAGenerator instance;
    private static Logger logger = Logger.getLogger(CPAGenerator.class.getName());
    private static List<String> defaultNames = new ArrayList<>(Arrays.asList(""));

    /**
     * Parsed options shared by the whole run; main rewrites astRootFolderName and outputFileName
     * before generate, and initWriters, convertAndWrite and awaitConversions read them afterwards.
     */
    public Configuration configuration;

    /**
     * Every failed check logs or prints usage and returns, so nothing is converted unless all
     * checks pass in order: options, command, optional AST generation, input folder, output name,
     * dry run, output folder.
     */
    public static void main(String[] args) {
        // Turning "--" into "-" means both "-help" and "--help" (and "-h" or "--h") print usage.
        if (args.length < 1 || args[0].replace("--", "-").equals("-h") ||  args[0].replace("--", "-").equals("-help")) {
            printUsage();
            return;
        }

        Configuration configuration = new Configuration();
        if (!configuration.parseOptions(args)) {
            printUsage();
            return;
        }
        // parseOptions can succeed with a command that is not supported, so the command name is
        // checked separately.
        if (!ArgumentNames.isKnownCommand(configuration.command)) {
            logger.error("Invalid command " + configuration.command);
            printUsage();
            return;
        }

        // The clean command returns before a generator or ErrorLog is created.
        if (configuration.command.equals("clean")) {
            try {
                AstCleaner cleaner = new AstCleaner(configuration);
                cleaner.cleanConfigured();
            } catch (IOException e) {
                logger.error("Exception creating file cleaner", e);
            }
            return;
        }

        // create also creates the ErrorLog that convertAndWrite reads after export.
        CPAGenerator generator = CPAGenerator.create(configuration);

        // Only this command generates ASTs first; any other known command goes straight to
        // conversion of existing .ast files.
        if (configuration.command.equals("generate-asts-cpa")) {
            AstGenerator astGenerator = new AstGenerator(configuration);
            int errors = astGenerator.runGeneration(args);
            // Any generation error count above zero stops the run before conversion.
            if (errors > 0) {
                return;
            }
        }
        // With no -d option the current working directory is searched.
        if (configuration.astRootFolderName == null)
            configuration.astRootFolderName = System.getProperty("user.dir");

        File ast = new File(configuration.astRootFolderName);
        if (!ast.exists()) {
            logger.error("Directory does not exist: " + configuration.astRootFolderName);
            return;
        }
        if (!ast.isDirectory()) {
            logger.error(configuration.astRootFolderName + " is not a directory");
            return;
        }

        if (configuration.outputFileName == null) {
            logger.error("Output filename not provided");
            return;
        } else if (!configuration.outputFileName.endsWith(".cpa")) {
            configuration.outputFileName += ".cpa";
        }

        // A dry run stops after validation, before the output folder is created or any .ast file
        // is read.
        if (configuration.isDryRun) {
            logger.info("The -dry-run option was specified so the cpa file generation was not run");
            return;
        }

        String outputFilePath = new File(configuration.outputFileName).getAbsolutePath();
        String outputFolder = PathUtils.createDirectoryFor(outputFilePath, true);
        // A null result from createDirectoryFor means the folder for the output file could not be
        // made.
        if (outputFolder == null) {
            logger.error("Failed to create output folder for " + outputFilePath);
            return;
        }

        // The absolute path is stored back because initWriters derives the database name from
        // configuration.outputFileName.
        configuration.outputFileName = outputFilePath;

        generator.generate(configuration.astRootFolderName, outputFilePath);
    }

    /**
     * The storage layer is set up only after at least one .ast file is found, so an empty folder
     * leaves no database or stores behind.
     */
    public void generate(String astRootFolderName, String outputFilePath) {
        AstFileFinder fileFinder = new AstFileFinder();
        String[] files = fileFinder.findAstFiles(astRootFolderName);
        if (files.length <= 0) {
            logger.error("No ast files found under " + astRootFolderName);
            return;
        }

        // Must run before convertAndWrite so the managers and exporter exist when conversion tasks
        // and the export use them.
        initWriters(configuration);

        convertAndWrite(outputFilePath, files);

        logger.info(files.length + " files processed");
    }

    /**
     * index and total give each task its position, for example the third of ten files gets index 2
     * and total 10.
     */
    private void convertAndWrite(String outputFilePath, String... files) {
        int index = 0;
        int total = files.length;

        logger.info("\n\n--Starting CPA generation from ASTs--\n");
        // converterPoolSize sets how many files are converted at the same time.
        ExecutorService converterExecutor = Executors.newFixedThreadPool(configuration.converterPoolSize);
        CompletionService<Integer> completionService = new ExecutorCompletionService<>(converterExecutor);
        List<Future<Integer>> futures = new ArrayList<>();

        for (String filename : files) {
            // Each task gets its own HandlerRegistry, so tasks running on different threads do not
            // share one.
            AstConversionTask conversionTask = new AstConversionTask(index, total, filename, new HandlerRegistry());
            futures.add(completionService.submit(conversionTask));
            index++;
        }

        // wait for conversion to complete
        int errors = awaitConversions(converterExecutor, futures);
        // Any reported failure skips the export, so no .cpa file is written from partly converted
        // data.
        if (errors != 0) {
            logger.error("AST conversion failed");
            return;
        }

        // all conversions have completed
        logger.info("Starting cpa file write to " + outputFilePath);
        CpaExporter.getInstance().export(outputFilePath);
        logger.info("Finished cpa file write");

        // Parse errors collected during conversion are only logged as warnings after the export
        // and do not stop it.
        for (ErrorLog.ParseError parseError : ErrorLog.getInstance().errors) {
            logger.warn(parseError.message, parseError.cause);
        }

        logger.info("\n\n--CPA generation from ASTs completed--\n");
    }

    /**
     * Walks the futures in submission order; future.get blocks until that file's task ends. A
     * non-zero result is stored in errors, so with several failures the last one seen is returned.
     * Without keepGoing the first failure stops the pool at once and waits up to 30 seconds for
     * running tasks to end. An interrupt or a task exception stops the pool and returns 1.
     */
    private int awaitConversions(ExecutorService converterExecutor, List<Future<Integer>> futures) {
        int errors = 0;
        try {
            while (true) {
                boolean notDone = false;
                for (Future<Integer> future : futures) {
                    Integer fileError = future.get();
                    if (future.isDone()) {
                        if (fileError.compareTo(0) != 0) {
                            errors = fileError;
                            // With keepGoing set, a failing file is recorded but the remaining
                            // futures are still awaited.
                            if (!configuration.keepGoing) {
                                // kill the executor
                                converterExecutor.shutdownNow();
                                converterExecutor.awaitTermination(30L, TimeUnit.SECONDS);
                                return errors;
                            }
                        }
                    } else {
                        notDone = true;
                    }
                }
                if (!notDone) {
                    // Normal shutdown once all futures have been checked, so the pool threads can
                    // end.
                    converterExecutor.shutdown();
                    break;
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            logger.error("Exception during ast conversion", e);

            // kill the executor
            converterExecutor.shutdownNow();
            // Any exception counts as a failure, so convertAndWrite skips the export.
            errors = 1;
        }
        return errors;
    }

    /**
     * useDB decides whether the model is held in an H2 database or in memory; either way the four
     * managers and a fresh exporter are created afterwards. The objects built with new are not
     * kept here.
     */
    private void initWriters(Configuration configuration) {
        if (configuration.useDB) {
            // Every ".cpa" in the output name is removed to give the database path, for example
            // "/out/model.cpa" becomes "jdbc:h2:/out/model".
            String dbName = "jdbc:h2:" + configuration.outputFileName.replace(".cpa", "");
            Database.initialize(dbName);
            new FileDao();
            new NameRepository();
            new EntityDao();
            new DependencyDao();
        } else {
            new FileStore();
            new NameStore();
            new EntityStore();
            new DependencyStore();
        }

        NameManager.createInstance();
        FileManager.createInstance();
        EntityManager.createInstance();
        DependencyManager.createInstance();
        CpaExporter.newInstance();
    }

    /**
     * Logged at info level, so the text only shows when the logger lets info messages through.
     */
    private static void printUsage() {
        String usage = "\n\n" +
                "Usage: generate-asts-cpa -c <compile-commands-file-name> -f <compile-configuration-file-name> -e <excludes-file-name> -d <ast-root-folder-name> -o <output-file-name> -ignore-compilation-errors -pool-size <size> -converter-pool-size <size> -use-db -gzip-compress -keep-going -dry-run\n\n" +
                "Runs all the commands in compile-commands-file-name. Each command in compile-commands-file-name should be configured to generate a .ast file for each compilation command.\n" +
                "When all commands in compile-commands-file-name have been run, a recursive search of ast-root-folder-name is carried out to generate the output-file-name .cpa file from the generated .ast files found.\n" +
                "output-file-name can then be loaded into Structure101.\n" +
                "The -c compile-commands-file-name defaults to compile_commands.json.\n" +
                "The -f compile-configuration-file-name defaults to compile_config.json.\n" +
                "The -e excludes-file-name defaults to excludes.txt.\n" +
                "The -d ast-root-folder-name will be recursively searched for .ast files.\n" +
                "The -o output-file-name is the .cpa file to be generated.\n" +
                "If no output-file-name is provided, structure101-model.cpa will be created.\n" +
                "The -i ignore-compilation-errors option retains any partially generated AST file. By default if errors are detected the AST file is empty.\n" +
                "The -p pool-size option specifies the number of concurrent threads to use for executing the compile commands.\n" +
                "Each pool thread spawns a new process which executes the compile command. The default size is 1.\n" +
                "The -cp converter-pool-size option specifies the number of concurrent threads to use when converting the AST files to the CPA model. The default size is 1.\n" +
                "The -db use-db option enables the use of an H2 database to capture the CPA model objects before they are written to the CPA file.\n" +
                "By default the AST conversion uses an in-memory model. The use-db option is only needed for very large models that exceed available memory.\n" +
                "The -z gzip-compress option will gzip all generated ast files to reduce disk space usage.\n" +
                "The -k keep-going option will run all compile commands regardless of errors.\n" +
                "By default execution is stopped when an error is encountered.\n" +
                "If -dry-run is passed the commands are logged to the console at info level but not executed.\n" +
                "NOTE if ast-root-folder-name exists then any files already in the folder will be deleted.\n" +
                "\n\n" +
                "Usage: generate-cpa -d <ast-root-folder-name> -o <output-file-name>\n\n" +
                "Generates a .cpa file (from Clang .ast files) which can then be loaded into Structure101.\n" +
                "The -d ast-root-folder-name will be recursively searched for .ast files.\n" +
                "The -o output-file-name is the .cpa file to be generated. If no output filename is provided, structure101-model.cpa will be created.\n" +
                "When an output-file-name is provided with the -o argument but no -d argument, the ast-root-folder-name defaults to the current working directory.\n" +
                "The -cp converter-pool-size option specifies the number of concurrent threads to use when converting the AST files to the CPA model. The default size is 1.\n" +
                "The -db use-db option enables the use of an H2 database to capture the CPA model objects before they are written to the CPA file.\n" +
                "By default the AST conversion uses an in-memory model. The use-db option is only needed for very large models that exceed available memory.\n" +
                "\n\n" +
                "Usage: clean <AST-filename> <excludes-file-name>\n\n" +
                "Removes all references in AST-filename (first argument) to code entities referenced in excludes-file-name (second argument).\n" +
                "Each line in the excludes-file-name should be a path to be excluded from the AST content.\n" +
                "For example, to remove unwanted system include data, excludes.txt would contain /usr and/or c:\\Program.\n" +
                "It is recommended to run -clean over each .ast as they are created. The focus of Structure101 is a model of your application code,\n" +
                "system includes should therefore be excluded. In addition, AST files can be very large when they contain system includes.\n" +
                "The excludes filename defaults to excludes.txt.\n\n" +
                "\n\n";
        logger.info(usage);
    }

    private CPAGenerator(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Also creates a new ErrorLog, so errors from an earlier run are not reported again.
     */
    public static CPAGenerator create(Configuration configuration) {
        instance = new CPAGenerator(configuration);
        ErrorLog.create();
        return instance;
    }
}
