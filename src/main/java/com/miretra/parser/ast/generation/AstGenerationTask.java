/*
 * Runs one compiler invocation as a child process and turns its output into an AST file.
 * runCommand picks an unused output path, sends standard output there and standard error to a
 * sibling .err file, and waits for the process. On success it hands the output to the shared
 * AstCleaner; otherwise it reports the failure. Any failing exit code reaches the executor as 1,
 * even when compile errors are ignored.
 */
package com.miretra.parser.ast.generation;

import com.miretra.parser.ast.clean.AstCleaner;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class AstGenerationTask implements Callable {

    private static Logger logger = Logger.getLogger(AstGenerationTask.class.getName());

    private CompileCommand compileCommand;

    private AstCleaner cleaner;

    private CommandProgress progress;

    public AstGenerationTask(CompileCommand compileCommand, AstCleaner cleaner, CommandProgress progress)
    {
        this.compileCommand = compileCommand;
        this.cleaner = cleaner;
        this.progress = progress;
    }

    public Integer runCommand()
    {
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(compileCommand.buildFullArguments());
            builder.directory(new File(compileCommand.directory));

            // Pick an output path that is not already in use
            compileCommand.outputPath = uniqueOutputPath(compileCommand.getOutputPath());

            // Direct the output and error streams to files
            builder.redirectOutput(new File(compileCommand.getOutputPath()));
            // The unique path chosen above is stored back into outputPath, so every later
            // getOutputPath call, including these redirects and the cleaner call, uses the same
            // file.
            builder.redirectError(new File(compileCommand.getOutputPath() + ".err"));

            logger.info("Running ast generation " + progress.index + " of " + progress.total + " for file " + compileCommand.file);
            logger.info("Output file: " + compileCommand.getOutputPath());
            logger.debug("Command string: " + compileCommand.toCommandString());

            process = builder.start();

            // waitFor blocks this pool thread. An interrupt from the executor's shutdownNow raises
            // InterruptedException, which lands in the catch below.
            int returnCode = process.waitFor();

            if (returnCode == 0) {
                // On success the .err file is discarded before the output is passed to the
                // cleaner.
                deleteFile(compileCommand.getOutputPath() + ".err");
                cleaner.cleanFile(compileCommand.getOutputPath());
            }
            else {
                returnCode = 1; // Report any failure as 1
                logger.error("Error: return code " + process.exitValue() + " whilst generating " + compileCommand.getOutputPath() + "\n");
                // Check .err - exists and if it has data. Check output file for data. Display details.
                checkOutputFile(compileCommand.getOutputPath());
                // Without ignore-compile-errors, the partial output is replaced by an empty file.
                // With it, the partial output is cleaned and kept, but 1 is still returned.
                if (!this.compileCommand.getConfiguration().ignoreCompileErrors)
                    createEmptyOutput(compileCommand.getOutputPath());
                else
                    cleaner.cleanFile(compileCommand.getOutputPath());
            }

            return returnCode;
        }
        catch(Throwable e)
        {
            // An interrupted wait stops the compiler too
            if (process != null) process.destroy();
            // The original exception is rethrown undeclared, and the executor's future reports it
            // wrapped in an ExecutionException.
            throw sneakyThrow(e);
        }
    }

    private void checkOutputFile(String output)
    {
        File errors = new File(output + ".err");
        // File.length returns 0 for a file that does not exist, so a missing file is reported as
        // empty.
        if (errors.length() > 0) {
            logger.error("Check the log file " + output + ".err for errors");
        }
        File outputFile = new File(output);
        if (outputFile.length() == 0) {
            // Is there sufficient disk space?
            if (errors.length() == 0)
                logger.error("The output file " + output + " and .err file are both empty.");
            else
                logger.error("The output file " + output + " is empty.");
            logger.error("Is there sufficient space to write the files?");
            NumberFormat formatter = NumberFormat.getNumberInstance();
            // Bytes are divided by 1,000,000 and truncated; e.g. 2,500,400,000 free bytes logs as
            // 2,500 MB with the locale's digit grouping.
            logger.error("Disk free space is " + formatter.format(outputFile.getFreeSpace()/1000000) + " MB");
        }
    }

    private void deleteFile(String fileName)
    {
        File f = new File(fileName);
        f.delete();
    }

    public String uniqueOutputPath(String outputPath)
    {
        File f = new File(outputPath);
        File g = new File(outputPath + ".gz");
        // A path counts as taken if either it or its .gz form exists.
        if (!f.exists() && !g.exists())
            return outputPath;
        int i = 0;
        while (true) {
            i += 1;
            // Every ".ast" in the path gets the counter, so out/a.c.ast becomes out/a.c_1.ast,
            // then out/a.c_2.ast. The path must contain ".ast", which getOutputPath guarantees;
            // without it, no candidate would differ from the taken path.
            String u = outputPath.replace(".ast", "_" + i + ".ast");
            f = new File(u);
            g = new File(u + ".gz");
            if (!f.exists() && !g.exists())
                return u;
        }
    }

    private void createEmptyOutput(String output)
    {
        File f = new File(output);
        if (f.exists()) {
            // If the partial file cannot be deleted, it is left in place and no empty file is
            // created.
            if (!f.delete()) {
                logger.error("Exception deleting partially created ast file " + output);
                return;
            }
        }

        try
        {
            f = new File(output);
            f.createNewFile();
        }
        catch(IOException e)
        {
            logger.error("Exception creating empty ast file " + output, e);
        }
    }

    @Override
    public Object call() {
        return runCommand();
    }

    // Rethrows the exception unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
