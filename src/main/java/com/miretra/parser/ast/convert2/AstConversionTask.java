/*
 * Converts one input file as a Callable unit of work. It first creates the per-file declaration
 * converter and reads the file into nodes with the given factory. It then passes the declarations
 * held by the NodeBuilder singleton to the converter. The result is 0 on success, or 1 when any
 * exception was thrown and logged. call simply forwards to convert, so each file can be run as its
 * own task.
 */
package com.miretra.parser.ast.convert2;

import com.miretra.parser.ast.convert.DeclConverter;
import com.miretra.parser.ast.cpp.rules.DefaultHandlerFactory;
import com.miretra.parser.ast.reader.AstReader;
import com.miretra.parser.ast.reader.NodeBuilder;
import com.miretra.parser.ast.reader.NodeFactory;

import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class AstConversionTask implements Callable {

  private static Logger log = Logger.getLogger(AstConversionTask.class.getName());

  // Index of the file to convert
  private int fileIndex;
  // Total number of files being converted
  private int fileCount;
  private String fileName;
  private NodeFactory nodeFactory;

  public AstConversionTask(int fileIndex, int fileCount, String fileName, NodeFactory nodeFactory) {
    this.fileIndex = fileIndex;
    this.fileCount = fileCount;
    this.fileName = fileName;
    this.nodeFactory = nodeFactory;
  }

  public Integer convert() {
    int resultState = 0;

    try {
      // The reader calls DeclConverter.getCurrent() at each later unit, so the converter is
      // created first.
      DeclConverter converter = DeclConverter.create(new DefaultHandlerFactory());

      AstReader reader = AstReader.create(nodeFactory);
      reader.read(fileName, fileIndex);
      // The position is shown one-based, so file index 0 of 3 logs "(1 of 3)".
      log.info("Starting ast conversion (" + (fileIndex + 1) + " of " + fileCount + ")");

      // The declarations are taken from the NodeBuilder singleton after the read above has run, so
      // this call must come after it.
      converter.convertFile(NodeBuilder.getInstance().getDecls(), fileIndex, fileName);
    }
    catch (Exception e) {
      // Any exception from creating, reading or converting is caught here, so the task returns 1
      // instead of throwing out of call.
      log.error("Failure during AST conversion of file " + fileName, e);
      resultState = 1;
    }

    return resultState;
  }

  @Override
  public Object call() {
    return convert();
  }

}
