/*
 * Holds analysis entities in memory and registers itself in ManagerRegistry as "CPAEntityManager"
 * when built. getOrCreateEntity is the write path. It creates an entity once per file and name ID
 * pair, indexes it under the name text from the names-package NameManager, and records the given
 * unique name on every call. Readers find entities by ID pair, unique name or plain name. getPage
 * returns a sorted slice of all entities.
 */
package com.miretra.parser.ast.write.store;

import com.miretra.parser.ast.write.names.NameManager;
import com.miretra.parser.ast.write.objects.CPAEntity;
import com.miretra.parser.ast.write.spi.EntityManager;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Entities are keyed by "fileID:nameID", and also indexed by unique name and by plain name. One
 * plain name may list several entities.
 */
public class EntityStore implements EntityManager {

    /**
     * Primary index. count() and getPage() read only this map.
     */
    private Map<String, CPAEntity> entitiesByNodeKey;
    /**
     * One entity per unique name, so a later entity with the same unique name replaces the earlier
     * one.
     */
    private Map<String, CPAEntity> entitiesByUniqueName;
    /**
     * An entity whose type starts with "ty" and whose name holds ';' is listed under two keys: the
     * full name and the prefix before ';'.
     */
    private Map<String, List<CPAEntity>> entitiesByName;

    public EntityStore() {

        ManagerRegistry.getInstance().register("CPAEntityManager", this);

        entitiesByNodeKey = new TreeMap<String, CPAEntity>();
        entitiesByUniqueName = new TreeMap<String, CPAEntity>();
        entitiesByName = new TreeMap<String, List<CPAEntity>>();
    }

    @Override
    public synchronized CPAEntity getOrCreateEntity(Long fileID, Long nameID, String type, Long locID,
            String uniqueName) {
        // Only the first call for a fileID/nameID pair creates the entity. Later calls ignore type
        // and locID.
        if (!hasEntityKey(fileID, nameID)) {
            CPAEntity entity = new CPAEntity(fileID, nameID, type, locID);

            // getEntityByKey below finds this entity only if getNodeID() has the same
            // "fileID:nameID" form.
            entitiesByNodeKey.put(entity.getNodeID(), entity);

            // Runs after the put above, so if this lookup throws, the entity stays in
            // entitiesByNodeKey without name index entries.
            String name = NameManager.getInstance().getById(nameID).name;

            indexByName(name, entity);

            // types are also indexed under the part of their name before the first ';'
            if (type.startsWith("ty") && name.contains(";")) {
                String type_basic = name.substring(0, name.indexOf(";"));
                indexByName(type_basic, entity);
            }
        }

        CPAEntity entity = getEntityByKey(fileID, nameID);
        // Runs on every call, so a call with a different uniqueName adds another entry for the
        // same entity while the old one stays.
        indexByUniqueName(uniqueName, entity);
        return entity;
    }

    @Override
    public synchronized void registerEntity(CPAEntity entity) {
        // Adds only to the node-key map, so the entity is not found by name or unique name. An
        // existing key is kept, not replaced.
        if (!entitiesByNodeKey.containsKey(entity.getNodeID())) {
            entitiesByNodeKey.put(entity.getNodeID(), entity);
        }
    }

    @Override
    public void removeEntity(CPAEntity entity) {
    }

    @Override
    public void clear() {
    }

    @Override
    public List<CPAEntity> getEntitiesByName(String name) {
        // A miss returns a new empty list. A hit returns the stored list itself, so a caller that
        // changes it changes the index.
        if (!entitiesByName.containsKey(name)) {
            return new ArrayList<CPAEntity>();
        }
        return entitiesByName.get(name);
    }

    @Override
    public CPAEntity getEntityByNodeId(Long id) {
        // Finds only entities stored under the key "<id>:0", with id in the fileID place and
        // nameID 0.
        return entitiesByNodeKey.get(id + ":" + 0);
    }

    @Override
    public CPAEntity getEntityByUniqueName(String uniqueName) {
        return entitiesByUniqueName.get(uniqueName);
    }

    private void indexByName(String name, CPAEntity entity) {
        addToNameList(name, entity);
    }

    private void indexByUniqueName(String uniqueName, CPAEntity entity) {
        entitiesByUniqueName.put(uniqueName, entity);
    }

    private CPAEntity getEntityByKey(Long fileID, Long nameID) {
        return entitiesByNodeKey.get(fileID + ":" + nameID);
    }

    private boolean hasEntityKey(Long fileID, Long nameID) {
        return entitiesByNodeKey.containsKey(fileID + ":" + nameID);
    }

    private void addToNameList(String name, CPAEntity entity) {
        getOrCreateNameList(name).add(entity);
    }

    private List<CPAEntity> getOrCreateNameList(String name) {
        if (!entitiesByName.containsKey(name)) {
            entitiesByName.put(name, new ArrayList<CPAEntity>());
        }

        return entitiesByName.get(name);
    }

    // return entity, or null if not found
    @Override
    public CPAEntity getEntity(Long fileID, Long nameID) {
        CPAEntity entity = null;

        if (hasEntityKey(fileID, nameID)) {
            entity = getEntityByKey(fileID, nameID);
        }

        return entity;
    }

    @Override
    public int count() {
        return entitiesByNodeKey.size();
    }

    @Override
    public List<CPAEntity> getPage(int offset, int count) {
        List<CPAEntity> result = new ArrayList<>();

        result.addAll(entitiesByNodeKey.values());

        // Uses CPAEntity's natural order. The list is rebuilt and sorted on every call, so each
        // page costs a full sort.
        Collections.sort(result);

        // offset counts pages, not items. Example: 25 entities, offset 2 and count 10 give 20 to
        // 30, capped to 25, so five items. Offset 3 gives fromIndex 30, past the end, and subList
        // throws.
        int fromIndex = offset * count;
        int toIndex = offset * count + count;

        if (toIndex >= result.size()) {
            toIndex = result.size();
        }

        return result.subList(fromIndex, toIndex);
    }
}
