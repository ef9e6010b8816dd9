package com.miretra.parser.ast.write.spi;

import com.miretra.parser.ast.write.objects.CPAEntity;

import java.util.List;

public abstract interface EntityManager extends PagedManager<CPAEntity> {

    /**
     * Returns the existing entity for fileID and nameID if there is one. type and locID matter
     * only when the entity is created.
     */
    CPAEntity getOrCreateEntity(Long fileID, Long nameID, String type, Long locID, String uniqueName);

    List<CPAEntity> getEntitiesByName(String name);

    CPAEntity getEntity(Long fileID, Long nameID);

    public CPAEntity getEntityByNodeId(Long id);

    public CPAEntity getEntityByUniqueName(String uniqueName);

    public void registerEntity(CPAEntity entity);

    public void removeEntity(CPAEntity entity);

    public void clear();
}
