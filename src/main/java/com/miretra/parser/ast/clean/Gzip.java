/*
 * Copies a file through gzip compression or decompression in 1024-byte chunks, writing the result
 * to a target file that is created or overwritten.
 */
package com.miretra.parser.ast.clean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Gzip {

  public static void compress(File source, File target) throws IOException {
    // The output stream is opened first, so the target is created even if the source then fails to
    // open; try-with-resources closes both streams, and closing the gzip stream writes its
    // trailer.
    try (GZIPOutputStream gzipStream = new GZIPOutputStream(new FileOutputStream(target))) {
      try(FileInputStream inputStream = new FileInputStream(source)) {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
          gzipStream.write(buffer, 0, count);
        }
      }
    }
  }

  public static void decompress(File source, File target) throws IOException {
    try (GZIPInputStream gzipInputStream = new GZIPInputStream(new FileInputStream((source)))) {
      try (FileOutputStream outputStream = new FileOutputStream(target)) {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = gzipInputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, count);
        }
      }
    }
  }

}
