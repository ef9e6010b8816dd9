/*
 * Maps file paths to file IDs in a tree stored by the CPAFileManager DAO. A path is first tried as
 * an exact registered name. Multi-segment paths not ending in .cpp or .c are then tried by suffix.
 * Otherwise the path is walked segment by segment from root 0, creating missing nodes, and the
 * final ID is registered under the full path so the next lookup is exact.
 */
package com.miretra.parser.ast.write.names;

import com.miretra.parser.ast.write.objects.CPAFile;
import com.miretra.parser.ast.write.paging.Paginator;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

import java.util.StringTokenizer;

public class FileManager {

  private static FileManager instance;
  private com.miretra.parser.ast.write.spi.FileManager fileDao;

  private FileManager() {
    this.fileDao = (com.miretra.parser.ast.write.spi.FileManager) ManagerRegistry.getInstance().lookup("CPAFileManager");
  }

  public static FileManager getInstance() {
    return instance;
  }

  public static FileManager createInstance() {
    instance = new FileManager();
    return instance;
  }

  public Paginator<CPAFile> pagedIterator() {
    return new Paginator<>(this.fileDao, 1000);
  }

  public long count() {
    return this.fileDao.count();
  }

  public String getPath(Long fileId) {
    return this.fileDao.getFileName(fileId);
  }

  public Long getOrCreateFileId(String filePath) {
    Long fileId = this.fileDao.getIdByName(filePath);
    if (fileId != null) {
      return fileId;
    }

    // Both slash kinds separate segments and empty segments vanish, so a\b//c yields a, b and c;
    // countTokens does not consume tokens, so walkPath still sees all of them.
    StringTokenizer st = new StringTokenizer(filePath, "\\/", false);
    if (st.countTokens() > 1 && !filePath.endsWith(".cpp") && !filePath.endsWith(".c")) {
      fileId = this.fileDao.findIdByNameSuffix(filePath);
      if (fileId != null) {
        return fileId;
      }
    }

    return resolvePath(filePath, st);
  }

  private Long resolvePath(String filePath, StringTokenizer st) {
    Long current = 0L;
    return walkPath(current, filePath, st);
  }

  private Long walkPath(Long current, String filePath, StringTokenizer st) {
    while (st.hasMoreTokens()) {
      String next = st.nextToken();
      // .. moves to the parent node instead of adding a segment.
      if (next.equals("..")) {
        current = this.fileDao.getParentId(current);
      } else {
        current = this.fileDao.getOrAddFile(current, next);
      }
    }
    this.fileDao.registerId(current, filePath);
    return current;
  }
}
