/*
 * Thin singleton facade over whatever manager is registered as CPANameManager, so that repository
 * must be constructed before createInstance. Names are created on demand, fetched by ID, counted,
 * and paged 1000 at a time.
 */
package com.miretra.parser.ast.write.names;

import com.miretra.parser.ast.write.objects.CPAName;
import com.miretra.parser.ast.write.paging.Paginator;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

public class NameManager {

  private static NameManager instance;
  private com.miretra.parser.ast.write.spi.NameManager nameDao;

  public Paginator<CPAName> pagedIterator() {
    return new Paginator<>(this.nameDao, 1000);
  }

  public CPAName getOrCreateName(String name) {
    return this.nameDao.getOrAddName(name);
  }

  public CPAName getById(Long nameID) {
    return this.nameDao.getNameById(nameID);
  }

  public long count() {
    // Returns the registered manager's count, which for NameRepository is one less than its row
    // count.
    return this.nameDao.count();
  }

  private NameManager() {
    this.nameDao = (com.miretra.parser.ast.write.spi.NameManager) ManagerRegistry.getInstance().lookup("CPANameManager");
  }

  public static NameManager getInstance() {
    return instance;
  }

  public static NameManager createInstance() {
    instance = new NameManager();
    return instance;
  }
}
