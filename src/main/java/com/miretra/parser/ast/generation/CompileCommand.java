/*
 * Represents one compile-commands entry together with the shared Configuration it needs to build a
 * full compiler invocation and its AST output path.
 */
package com.miretra.parser.ast.generation;

import com.miretra.parser.ast.configuration.Configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompileCommand {

    public String directory;

    public String file;

    public String output;

    public List<String> arguments;

    public String objectFileName;

    public String outputPath;

    private Configuration configuration;

    public CompileCommand(Configuration configuration)
    {
        this.configuration = configuration;
    }

    public List<String> buildFullArguments() {

        List<String> result = new ArrayList<>();

        // The order is the configured compiler, then the configured compilerArguments, then this
        // entry's own arguments. A null compiler is added as null, which ProcessBuilder.start
        // rejects with NullPointerException.
        result.add(this.configuration.compiler);

        result.addAll(this.configuration.compilerArguments);

        result.addAll(this.arguments);

        return result;
    }

    public String toCommandString() {
        // Joins with single spaces and adds no quoting, so an argument containing spaces cannot be
        // told apart in the result.
        return String.join(" ", buildFullArguments());
    }

    public String getOutputPath()
    {
        // Computed once and then cached. E.g. objectFileName "obj/x.o" with root "/work/asts"
        // gives "/work/asts/x.o.ast" on Unix; without an object name, the source file name is used
        // instead.
        if (this.outputPath == null) {
            this.outputPath = this.objectFileName == null ? this.file : this.objectFileName;

            // Remove any path at the start of the file name
            this.outputPath = PathUtils.fileName(this.outputPath);

            this.outputPath = this.configuration.astRootFolderName + File.separator + this.outputPath;

            // Add .ast suffix
            this.outputPath = this.outputPath + ".ast";
        }
        return outputPath;
    }

    public Configuration getConfiguration() {
        return this.configuration;
    }

    @Override
    public String toString() {
        return "CompileCommand{" +
                "directory='" + directory + '\'' +
                ", file='" + file + '\'' +
                ", output='" + output + '\'' +
                ", arguments=" + arguments +
                ", objectFileName='" + objectFileName + '\'' +
                '}';
    }
}
