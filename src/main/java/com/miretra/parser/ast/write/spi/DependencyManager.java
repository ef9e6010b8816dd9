/*
 * Contract for storing dependencies between nodes, keyed by from- and to-node IDs, listing those
 * leaving a node and counting changes.
 */
package com.miretra.parser.ast.write.spi;

import com.miretra.parser.ast.write.objects.CPADependency;

import java.util.List;

public interface DependencyManager {
    public abstract void addDependency(CPADependency dependency);

    public abstract CPADependency getDependency(String fromNodeID, String toNodeID);

    public abstract int getChangeCount();

    public abstract List<CPADependency> getDependencies(String fromNodeID);

    public abstract void removeDependency(CPADependency dependency);
}
