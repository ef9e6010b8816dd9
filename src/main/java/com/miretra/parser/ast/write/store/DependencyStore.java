/*
 * Keeps dependencies in memory as a two-level sorted map, from node ID to to-node ID to
 * dependency. At most one dependency exists per pair, and a later add replaces the earlier one.
 * The constructor registers the store in ManagerRegistry as "CPADependencyManager". Each add
 * raises a change counter that callers can read to see whether anything was stored.
 */
package com.miretra.parser.ast.write.store;

import com.miretra.parser.ast.write.names.EntityManager;
import com.miretra.parser.ast.write.objects.CPADependency;
import com.miretra.parser.ast.write.spi.DependencyManager;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DependencyStore implements DependencyManager {
    private EntityManager entityManager;
    /**
     * Outer key is the from-node ID and inner key the to-node ID. Both are TreeMaps, so listing
     * follows the string order of the IDs.
     */
    private Map<String, Map<String, CPADependency>> dependencies;
    private int changeCount;

    public DependencyStore() {

        ManagerRegistry.getInstance().register("CPADependencyManager", this);

        entityManager = EntityManager.getInstance();

        dependencies = new TreeMap();

        changeCount = 0;
    }

    @Override
    public int getChangeCount() {
        return this.changeCount;
    }

    @Override
    public synchronized List<CPADependency> getDependencies(String fromNodeID) {
        // Asking for an unknown node creates and keeps an empty inner map for it, so reads also
        // grow the outer map.
        Map<String, CPADependency> from = getOrCreateFromMap(fromNodeID);
        Collection<CPADependency> values = from.values();

        List<CPADependency> result = new ArrayList<CPADependency>();

        // The copy lets callers change the returned list without touching the store.
        result.addAll(values);

        return result;
    }

    @Override
    public void removeDependency(CPADependency dependency) {
    }

    // return dependency, or null if not found
    @Override
    public synchronized CPADependency getDependency(String fromNodeID, String toNodeID) {
        // Unlike getDependencies, a miss here adds no entry.
        if (!dependencies.containsKey(fromNodeID)) {
            return null;
        }

        Map<String, CPADependency> toMap = dependencies.get(fromNodeID);

        if (!toMap.containsKey(toNodeID)) {
            return null;
        }

        return toMap.get(toNodeID);
    }

    @Override
    public synchronized void addDependency(CPADependency dependency) {

        getOrCreateFromMap(dependency.getFromNodeID()).put(dependency.getToNodeID(), dependency);
        // The count rises on every add, including one that replaces an existing pair.
        incrementChangeCount();

    }

    private synchronized Map<String, CPADependency> getOrCreateFromMap(String fromNodeID) {
        if (!dependencies.containsKey(fromNodeID)) {
            dependencies.put(fromNodeID, new TreeMap<String, CPADependency>());
        }

        return dependencies.get(fromNodeID);
    }

    private void incrementChangeCount() {
        changeCount++;
    }
}
