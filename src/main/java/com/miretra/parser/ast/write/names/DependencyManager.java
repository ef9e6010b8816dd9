/*
 * Records dependencies between parsed entities, and a file-to-file dependency derived from each
 * one, through the DAO registered as CPADependencyManager. A reference whose target entity is not
 * yet known is queued on the calling thread and retried by flushDeferred; friend relations are
 * always queued and later become dependencies flagged f. EntityManager.createInstance must run
 * before createInstance, because the constructor caches EntityManager.getInstance(). reset must
 * run on each thread before any defer call, because the thread-local queues start out null.
 */
package com.miretra.parser.ast.write.names;

import com.miretra.parser.ast.write.objects.CPADependency;
import com.miretra.parser.ast.write.objects.CPADependencyFuture;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.IntStream;

public class DependencyManager {

  private static DependencyManager instance;
  private com.miretra.parser.ast.write.spi.DependencyManager dependencyDao;
  private EntityManager entityManager;

  /**
   * Per-thread queues, so threads never see each other's pending work.
   */
  private static ThreadLocal<List<CPADependencyFuture>> pendingFutures = new ThreadLocal<>();
  private static ThreadLocal<List<AbstractMap.SimpleEntry<String, String>>> pendingFriendIds = new ThreadLocal<>();
  private static ThreadLocal<List<AbstractMap.SimpleEntry<String, String>>> pendingFriendNames = new ThreadLocal<>();
  private static ThreadLocal<List<AbstractMap.SimpleEntry<CPAEntity, String>>> pendingEntityFriends = new ThreadLocal<>();

  private DependencyManager() {
    this.dependencyDao = (com.miretra.parser.ast.write.spi.DependencyManager) ManagerRegistry.getInstance().lookup("CPADependencyManager");
    this.entityManager = EntityManager.getInstance();
  }

  public void recordDependency(CPAEntity from,
                               String flags,
                               List<Long> lines,
                               String referenceHexId) {
    // Targets are looked up by hex ID; an unknown one is queued rather than dropped.
    CPAEntity toNode = this.entityManager.findByHexId(referenceHexId);
    if (toNode != null) {
      this.recordResolvedDependency(from, flags, lines, toNode);
    } else {
      this.deferDependency(from, flags, lines, referenceHexId);
    }
  }

  public void recordResolvedDependency(CPAEntity from,
                                       String flags,
                                       List<Long> lines,
                                       CPAEntity toNode) {
    // Targets missing a file or name ID are skipped without a record.
    if (toNode.fileID == null || toNode.nameID == null) {
      return;
    }
    createDependency(from, flags, lines, toNode);
  }

  public List<CPADependency> getDependencies(CPAEntity from) {
    return this.dependencyDao.getDependencies(from.getNodeID());
  }

  public int count() {
    return this.dependencyDao.getChangeCount();
  }

  public void deferDependency(CPAEntity cpaEntity, String flags, List<Long> lines, String referencedHexID) {
    CPADependencyFuture future = new CPADependencyFuture(cpaEntity, flags, lines, referencedHexID);
    pendingFutures.get().add(future);
  }

  public void deferFriendById(String nodeID, String friendHexId) {
    pendingFriendIds.get().add(new AbstractMap.SimpleEntry<>(nodeID, friendHexId));
  }

  public void deferFriendByName(String nodeID, String friendName) {
    pendingFriendNames.get().add(new AbstractMap.SimpleEntry<>(nodeID, friendName));
  }

  public void deferEntityFriend(CPAEntity cpaEntity, String friendName) {
    pendingEntityFriends.get().add(new AbstractMap.SimpleEntry<>(cpaEntity, friendName));
  }

  private void createDependency(CPAEntity from,
                                String flags,
                                List<Long> lines,
                                CPAEntity to) {

    CPADependency dependency = new CPADependency(
        from.fileID, from.nameID, to.fileID,
        to.nameID, flags, lines
    );

    // An existing dependency between the same source and target node IDs is merged instead of
    // duplicated.
    CPADependency current = dependencyDao.getDependency(dependency.getFromNodeID(),dependency.getToNodeID());
    if (current != null) {
      boolean updated = false;
      // contains is a substring test, so new flags fi against stored cf count as a change, while f
      // does not.
      if (!current.flags.contains(flags)) {
        updated = true;
        current.flags = mergeFlags(current.flags, flags);
      }

      TreeSet<Long> currentLines = new TreeSet<>();
      currentLines.addAll(current.getLines());
      currentLines.addAll(lines);
      if (current.getLines().size() != currentLines.size()) {
        updated = true;
        current.setLines(currentLines);
      }

      if (updated) {
        try {
          this.dependencyDao.removeDependency(current);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      dependencyDao.addDependency(dependency);

      // Template instances get the entity dependency but no file dependency.
      if(from.isTemplateInstance() || to.isTemplateInstance()) {
        return;
      }

      // A friend dependency points the file link the other way, from the target's file to the
      // source's file.
      if (dependency.isFriend()) {
        addFileDependency(to.fileID, from.fileID);
      }
      else {
        addFileDependency(from.fileID, to.fileID);
      }
    }
  }

  /**
   * Concatenates both strings and keeps the first occurrence of each character in order, so cf and
   * fi give cfi.
   */
  private String mergeFlags(String first, String second) {
    return IntStream.concat(first.chars(), second.chars())
        .distinct()
        .collect(StringBuilder::new,
            StringBuilder::appendCodePoint, StringBuilder::append)
        .toString();
  }

  private void addFileDependency(Long sourceFileId, Long toFileId) {
    // Missing IDs and self-references produce no file link; compareTo compares the boxed values,
    // not their identity.
    if (sourceFileId == null || toFileId == null || toFileId.compareTo(sourceFileId) == 0) {
      return;
    }

    CPAEntity sourceFileEntity = EntityManager.getInstance().getById(sourceFileId);

    // A source file with no registered entity gets no file link.
    if (sourceFileEntity == null) {
      return;
    }
    //source file
    String flags = "i";
    List<Long> dependencyRefs = new ArrayList<>(Arrays.asList(1L)); //line 1

    CPADependency fileDependency = new CPADependency(sourceFileEntity.fileID,
        sourceFileEntity.nameID,
        toFileId,
        0L, // name refers to a file
        flags,
        dependencyRefs
    );

    // Added only once, so many references between the same two files leave a single file
    // dependency.
    if (dependencyDao.getDependency(fileDependency.getFromNodeID(),fileDependency.getToNodeID()) == null) {
      dependencyDao.addDependency(fileDependency);
    }
  }

  /**
   * Dependency futures are resolved first, then friends by hex ID, by name and of entities.
   * Unresolved futures are dropped, not re-queued. Afterwards every queue is empty, as after reset.
   */
  public void flushDeferred() {
    for (CPADependencyFuture future : pendingFutures.get()) {
      CPAEntity toNode = this.entityManager.findByHexId(future.referencedHexID);
      if (toNode == null) {
        continue;
      }
      recordResolvedDependency(future.cpaEntity, future.flags, future.lines, toNode);
    }

    // Friend entries whose source or target still cannot be found are skipped by recordFriend, in
    // the same way as unresolved futures.
    for (AbstractMap.SimpleEntry<String, String> entry : pendingFriendIds.get()) {
      // The queued node ID is itself resolved with findByHexId, so deferFriendById expects a hex
      // ID as its first argument as well.
      recordFriendById(this.entityManager.findByHexId(entry.getKey()), entry.getValue());
    }

    for (AbstractMap.SimpleEntry<String, String> entry : pendingFriendNames.get()) {
      recordFriendByName(this.entityManager.findByHexId(entry.getKey()), entry.getValue());
    }

    // Entity friends go through recordFriendByName, so their target is resolved by name.
    for (AbstractMap.SimpleEntry<CPAEntity, String> entry : pendingEntityFriends.get()) {
      recordFriendByName(entry.getKey(), entry.getValue());
    }

    pendingFutures.set(new ArrayList<>());
    pendingFriendIds.set(new ArrayList<>());
    pendingFriendNames.set(new ArrayList<>());
    pendingEntityFriends.set(new ArrayList<>());
  }

  /**
   * The target is resolved by hex ID here; recordFriendByName resolves it by name through
   * findByName.
   */
  private void recordFriendById(CPAEntity source, String target) {
    recordFriend(source, this.entityManager.findByHexId(target));
  }

  private void recordFriendByName(CPAEntity source, String target) {
    recordFriend(source, this.entityManager.findByName(target));
  }

  private void recordFriend(CPAEntity source, CPAEntity target) {
    if (source == null || target == null) {
      return;
    }

    // The friend dependency carries the source entity's own line as its only line number.
    recordResolvedDependency(
        source,
        "f",
        new ArrayList<>(Arrays.asList(source.line)),
        target);
  }

  /**
   * Discards anything queued on the calling thread without resolving it.
   */
  public void reset() {
    pendingFutures.set(new ArrayList<>());
    pendingFriendIds.set(new ArrayList<>());
    pendingFriendNames.set(new ArrayList<>());
    pendingEntityFriends.set(new ArrayList<>());
  }

  public static DependencyManager getInstance() {
    return instance;
  }

  /**
   * Replaces any existing instance on each call; the queues are static thread-locals and are left
   * as they are.
   */
  public static DependencyManager createInstance() {
    DependencyManager.instance = new DependencyManager();
    return DependencyManager.instance;
  }
}
