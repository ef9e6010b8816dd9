/*
 * Resolves entities by file, name, hex ID or display name on top of the entity and name DAOs
 * registered as CPAEntityManager and CPANameManager. When several entities share a name,
 * findByName picks one by flag prefix, while findByNameAndFile prefers the source file and then
 * the files it depends on. resolveNameId gives a reference that repeats an existing file-and-name
 * pair at another line its own line-qualified name, so both entities can be stored. createInstance
 * must run after both DAOs are registered.
 */
package com.miretra.parser.ast.write.names;

import com.miretra.parser.ast.write.objects.CPADependency;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.objects.CPAFile;
import com.miretra.parser.ast.write.objects.CPAName;
import com.miretra.parser.ast.write.paging.Paginator;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

import java.util.List;

public class EntityManager {

  private static EntityManager instance;
  private com.miretra.parser.ast.write.spi.EntityManager entityDao;
  private com.miretra.parser.ast.write.spi.NameManager nameDao;


  public CPAEntity getOrCreateEntity(Long fileId,
                                     Long nameId,
                                     String flags,
                                     Long line,
                                     String nodeId) {
    // A null fileId returns null without calling the DAO.
    if (fileId == null) {
      return null;
    }
    return this.entityDao.getOrCreateEntity(fileId, nameId, flags, line, nodeId);
  }

  public Long resolveNameId(Long fileId, Long nameId, Long line, String name) {
    CPAEntity matchingEntity = this.entityDao.getEntity(fileId, nameId);

    // The same file, name and line keep the original name ID, while a different line gets a new
    // one. line must not be null when a match exists, because compareTo is called on it.
    if (matchingEntity != null && line.compareTo(matchingEntity.line) != 0) {
      nameId = createNameId(fileId, nameId, line, name);
    }
    return nameId;
  }

  private Long createNameId(Long fileId, Long currentNameId, Long line, String referenceName) {
    NameParser nameParser = new NameParser();

    String owner = nameParser.getOwner(referenceName);
    if (owner != null) {
      CPAName ownerName = this.nameDao.findName(owner);
      if (ownerName == null) {
        String memberName = nameParser.toDisplayName(referenceName, false, true);
        String name = "$$$" + line + "$$$" + memberName;
        name = owner + "::" + name;
        return this.nameDao.getOrAddName(name).id;
      }
      else {
        if(this.entityDao.getEntity(fileId, ownerName.id) != null) {
          String parentName = nameParser.getOwner(owner);
          String ownerNameDn = nameParser.toDisplayName(owner, false, true);
          String memberNameDn = nameParser.toDisplayName(referenceName, false, true);

          String name =  "$$$" + line + "$$$" + ownerNameDn;
          if (parentName != null) {
            name = parentName + "::" + name;
          }
          name = name + "::" + memberNameDn;
          return this.nameDao.getOrAddName(name).id;
        }
      }
    }

    String name = "$$$" + line + "$$$" + referenceName;
    return this.nameDao.getOrAddName(name).id;
  }

  public CPAEntity getById(Long id) {
    return this.entityDao.getEntityByNodeId(id);
  }

  public CPAEntity findByName(String toName) {
    List<CPAEntity> candidates = findAllByName(toName);
    // A unique match wins regardless of flags; with no candidates, every branch falls through to
    // null.
    if (candidates.size() == 1) {
      return candidates.get(0);
    } else if (candidates.size() > 0 && candidates.get(0).flags.startsWith("t")) {
      for (CPAEntity candidate : candidates) {
        String flags = candidate.flags;
        if (flags.startsWith("t") && flags.contains("h")) {
          return candidate;
        }
      }
      return null;
    } else if (candidates.size() > 0 && candidates.get(0).flags.startsWith("f")) {
      for (CPAEntity candidate : candidates) {
        String flags = candidate.flags;
        if (flags.startsWith("f") && !flags.contains("h")) {
          return candidate;
        }
      }
      return null;
    }
    return null;
  }

  public CPAEntity findByNameAndFile(String toName, Long sourceFileId) {
    List<CPAEntity> candidates = findAllByName(toName);
    if (candidates.size() == 1) {
      return candidates.get(0);
    }

    // Prefers a candidate declared in the source file itself.
    CPAEntity directMatch = findInList(sourceFileId, candidates);
    if (directMatch != null) {
      return directMatch;
    }

    CPAEntity fileEntity = getById(sourceFileId);
    if (fileEntity == null) {
      return null;
    }

    List<CPADependency> fileDependencies =
        ((com.miretra.parser.ast.write.spi.DependencyManager) ManagerRegistry.getInstance()
            .lookup("CPADependencyManager"))
            .getDependencies(fileEntity.getNodeID());

    // Falls back to the files the source file depends on, returning the first candidate found in
    // dependency order.
    for (CPADependency fileDependency : fileDependencies) {
      CPAEntity sameFileMatch = findInList(fileDependency.toFileID, candidates);
      if (sameFileMatch != null) {
        return sameFileMatch;
      }
    }
    return null;
  }

  public void registerFile(CPAFile normalisedFile) {
    CPAEntity fileEntity = new CPAEntity(
        normalisedFile.id,
        0L,
        "i",
        0L
    );
    this.entityDao.registerEntity(fileEntity);
  }

  public CPAEntity findByHexId(String hexId) {
    return this.entityDao.getEntityByUniqueName(hexId);
  }

  public int count() {
    return this.entityDao.count();
  }

  public Paginator<CPAEntity> pagedIterator() {
    // Pages hold 1000 entities.
    return new Paginator<>(this.entityDao, 1000);
  }

  private CPAEntity findInList(Long fileId, List<CPAEntity> candidates) {
    for (CPAEntity candidate : candidates) {
      if (candidate.fileID.compareTo(fileId) == 0) {
        return candidate;
      }
    }
    return null;
  }

  private List<CPAEntity> findAllByName(String toName) {
    return this.entityDao.getEntitiesByName(toName);
  }

  public static EntityManager getInstance() {
    return instance;
  }

  public static EntityManager createInstance() {
    instance = new EntityManager();
    return instance;
  }

  private EntityManager() {
    this.entityDao = (com.miretra.parser.ast.write.spi.EntityManager) ManagerRegistry.getInstance().lookup("CPAEntityManager");
    this.nameDao = (com.miretra.parser.ast.write.spi.NameManager) ManagerRegistry.getInstance().lookup("CPANameManager");
  }

  public void save(CPAEntity entity) {
    this.entityDao.removeEntity(entity);
  }

  public void clear() {
    this.entityDao.clear();
  }
}
