package com.miretra.parser.ast.clean;

import com.miretra.parser.ast.configuration.Configuration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

public class AstCleaner {

  private static Logger logger = Logger.getLogger(AstCleaner.class.getName());

  private ExcludeList excludes;
  private Configuration configuration;
  public boolean compress = false;

  int pending = 0;

  public AstCleaner(Configuration configuration) throws IOException {
    this.configuration = configuration;
    excludes = new ExcludeList(configuration.excludesFileName);
  }

  public AstCleaner(String excludesFilename) throws IOException {
    this.excludes = new ExcludeList(excludesFilename);
  }

  public void cleanConfigured() {
    if (!fileExists(configuration.excludesFileName)) return;
    logger.info("Cleaning " + configuration.fileNametoClean + " using excludes in " + configuration.excludesFileName);
    cleanFile(configuration.fileNametoClean);
  }

  public void cleanFile(String filename) {
    if (excludes.size() == 0) return;
    BufferedReader reader = null;
    BufferedWriter writer = null;
    boolean cleaned = false;
    try {
      reader = openReader(filename);
      writer = openWriter(filename);
      String line;
      while ((line = reader.readLine()) != null) {
        processLine(stripNulls(line), reader, writer);
      }
      writer.flush();
      cleaned = true;
    } catch (IOException e) {
      logger.error("Exception cleaning file: " + filename, e);
    } finally {
      closeReader(reader);
      closeWriter(writer);
      // The original stays unless the whole file was cleaned
      if (cleaned) replaceCleanedFile(filename);
      else new File(filename.replace(".ast", ".cleaned.ast")).delete();
    }
    if (compress) compressFile(filename);
  }

  private void compressFile(String filename) {
    logger.info("Compressing " + filename);
    File uncompressed = new File(filename);
    File compressed = new File(filename + ".gz");
    try {
      Gzip.compress(uncompressed, compressed);
      uncompressed.delete();
    } catch (IOException e) {
      logger.error("Exception while compressing " + filename, e);
    }
  }

  private String stripNulls(String line) {
    return line.replaceAll("\\u0000","");
  }

  private void replaceCleanedFile(String filename) {
    File oldFile = new File(filename);
    boolean ok = oldFile.delete();
    if (ok)
      ok = new File(filename.replace(".ast", ".cleaned.ast")).renameTo(oldFile);
    if (!ok) {
      logger.error("Failed to rename cleaned ast file: " + filename.replace(".ast", ".cleaned.ast"));
    }
  }

  void processLine(String line, BufferedReader reader, BufferedWriter writer) throws IOException {

    if (excludes.matches(line)) {
      String text = readNextLine(reader);
      if (text != null) {
        writer.write(text);
        writer.newLine();
        pending++;
      }
    } else {
      if (!line.isEmpty()) {
        writer.write(line);
        writer.newLine();
      }
      pending++;
    }

    if (pending > 500) {
      writer.flush();
      pending = 0;
    }

  }

  private String readNextLine(BufferedReader reader) throws IOException {
    String line;
    //go until excluded text missed or we hit end of file
    do {
      line = reader.readLine();
      if (line != null)
        line = line.replaceAll("\\0000", "");
    } while (line != null && !line.contains("TranslationUnitDecl") && (excludes.matches(line) || line.isEmpty()
        || line.contains("invalid sloc")
        || line.indexOf("<") == line.indexOf("<line")
        || line.indexOf("<") == line.indexOf("<col")
        || !(line.contains("line:") || line.contains("col:"))));
    return line;
  }

  private static boolean fileExists(String filename) {
    File file = new File(filename);
    if (file.exists()) return true;
    logger.error("File does not exist " + file.getAbsolutePath());
    return false;
  }

  private BufferedReader openReader(String filename) throws IOException {
    BufferedReader reader = null;
    try {
      File fileToClean = new File(filename);
      reader = new BufferedReader(new FileReader(fileToClean));
    } catch (IOException e) {
      logger.error("Exception cleaning file: " + filename, e);
      throw e;
    }
    return reader;
  }

  private BufferedWriter openWriter(String filename) throws IOException {
    BufferedWriter writer = null;
    try {
      File cleaned = new File(filename.replace(".ast", ".cleaned.ast"));
      writer = new BufferedWriter(new FileWriter(cleaned));
    } catch (IOException e) {
      logger.error("Exception cleaning file: " + filename, e);
      throw e;
    }
    return writer;
  }

  private void closeReader(BufferedReader reader) {
    try {
      if (reader != null) reader.close();
    } catch (IOException e) {
      logger.error("Exception closing input stream", e);
    }
  }

  private void closeWriter(BufferedWriter writer) {
    try {
      if (writer != null) {
        writer.flush();
        writer.close();
      }
    } catch (IOException e) {
      logger.error("Exception closing output stream", e);
    }
  }
}
