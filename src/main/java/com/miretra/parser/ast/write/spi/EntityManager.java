package com.miretra.parser.ast.write.spi;

import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.List;

public abstract interface EntityManager extends PagedManager<CPAEntity> {

    /**
     * Returns the existing entity for nameID and fileID if there is one. type and locID matter
     * only when the entity is created.
     */
    CPAEntity getOrCreateEntity(Long nameID, Long fileID, String type, Long locID, String uniqueName);

    List<CPAEntity> getEntitiesByName(String name);

    CPAEntity getEntity(Long nameID, Long fileID);

    public CPAEntity getEntityByNodeId(Long id);

    public CPAEntity getEntityByUniqueName(String uniqueName);

    public void registerEntity(CPAEntity entity);

    public void removeEntity(CPAEntity entity);

    public void clear();
}
