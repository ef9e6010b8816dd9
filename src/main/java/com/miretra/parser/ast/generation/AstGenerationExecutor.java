/*
 * Runs one compile task per command on a fixed-size thread pool and reduces their results to a
 * single exit code. runAll builds the shared AstCleaner and submits an AstGenerationTask with its
 * progress position for each command. awaitCompletion then waits on the futures in submission
 * order. In a dry run nothing is executed: each command line is logged and the result is 0.
 */
package com.miretra.parser.ast.generation;

import com.miretra.parser.ast.clean.AstCleaner;
import com.miretra.parser.ast.configuration.Configuration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class AstGenerationExecutor {

    private static Logger logger = Logger.getLogger(AstGenerationExecutor.class.getName());

    private List<CompileCommand> commands;

    private AstCleaner cleaner;

    private Configuration configuration;

    private String compressedSuffix = ".gz";

    public AstGenerationExecutor(List<CompileCommand> commands, Configuration configuration)
    {
        this.commands = commands;
        this.configuration = configuration;
    }

    public int runAll() {

        boolean isDryRun = this.configuration.isDryRun;

        if (!isDryRun) {

            try
            {
                // An IOException here ends the run with 1 before any thread pool is created.
                this.cleaner = new AstCleaner(this.configuration.excludesFileName);
            }
            catch (IOException e) {
                logger.error("Exception creating file cleaner",e);
                return 1;
            }
            // All tasks share one cleaner instance, so the compression setting is in place before
            // any task starts.
            this.cleaner.compress = this.configuration.compressFile;
        }

        ExecutorService executor = Executors.newFixedThreadPool(this.configuration.poolSize);

        CompletionService<Integer> completionService = new ExecutorCompletionService<>(executor);

        int fileCount = this.commands.size();
        int fileNumber = 0;

        List<Future<Integer>> futureList = new ArrayList<>();

        for (CompileCommand compileCommand : this.commands) {

            if (isDryRun)
            {
                logger.info("Command string is: " + compileCommand.toCommandString());
            }
            else {
                // Positions run 1..N in submission order; e.g. the third of 40 commands logs "3 of
                // 40".
                fileNumber += 1;
                Future<Integer> future = completionService.submit(new AstGenerationTask(compileCommand, this.cleaner, new CommandProgress(fileNumber, fileCount)));
                futureList.add(future);
            }
        }

        return awaitCompletion(executor, futureList);
    }

    private int awaitCompletion(ExecutorService executor, List<Future<Integer>> futureList)
    {
        int overallReturnCode = 0;

        try {
            while (true) {
                boolean anyOutstanding = false;
                for (Future<Integer> future : futureList) {
                    // get() blocks until that task has finished. Results are therefore examined in
                    // submission order, and a failure in a late task is noticed only after every
                    // earlier task ends.
                    Integer returnCode = future.get();
                    if (!future.isDone()) {
                        anyOutstanding = true;
                    }
                    else if (returnCode.compareTo(0) != 0) {
                        // Fail fast on the first non-zero return code unless keep-going is set
                        overallReturnCode = returnCode;
                        // With keep-going the loop continues, and the last non-zero code seen
                        // becomes the result; a failed task reports 1.
                        if (!this.configuration.keepGoing) {
                            // shutdownNow interrupts running tasks and drops queued ones before
                            // they start. An interrupted task destroys its compiler process.
                            executor.shutdownNow();
                            executor.awaitTermination(30, TimeUnit.SECONDS);
                            return overallReturnCode;
                        }
                    }
                }
                if (!anyOutstanding)break;
            }

            executor.shutdown();
        }
        catch(InterruptedException | ExecutionException e) {
            // An ExecutionException wraps whatever a task threw, such as an IOException from
            // starting the compiler.
            logger.error("Exception during compile command execution", e);
            executor.shutdownNow();
            overallReturnCode = 1;
        }

        return overallReturnCode;
    }

}
