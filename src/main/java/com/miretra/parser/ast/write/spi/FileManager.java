/*
 * Contract mapping numeric file IDs to names and parent IDs, with lookup by full name or name
 * suffix and paged listing.
 */
package com.miretra.parser.ast.write.spi;

import com.miretra.parser.ast.write.objects.CPAFile;

public interface FileManager extends PagedManager<CPAFile> {
    public String getFileName(Long fileID);

    public Long getIdByName(String fname);

    Long findIdByNameSuffix(String noExtensionFN);

    public void registerId(Long id, String fileName);

    public Long getOrAddFile(Long parentID, String name);

    public Long getParentId(Long fileID);
}
