/*
 * Gives each distinct file, matched by parent ID and name, a dense numeric ID equal to its
 * position in a list whose slot 0 holds a placeholder root. getOrAddFile is the write path and
 * passes each new file to the names-package EntityManager. getFileName and getParentId index the
 * list directly. A separate name-to-ID map is filled only through registerId and serves
 * getIdByName and findIdByNameSuffix. The constructor registers the store as "CPAFileManager".
 */
package com.miretra.parser.ast.write.store;

import com.miretra.parser.ast.write.names.EntityManager;
import com.miretra.parser.ast.write.objects.CPAFile;
import com.miretra.parser.ast.write.spi.FileManager;
import com.miretra.parser.ast.write.spi.ManagerRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileStore implements FileManager {
    private List<CPAFile> files;
    /**
     * Independent of files: getOrAddFile does not write here, so a file it adds is not found by
     * name until registerId is called for it.
     */
    private Map<String, Long> idsByName;

    public FileStore() {

        ManagerRegistry.getInstance().register("CPAFileManager", this);

        files = new ArrayList<CPAFile>();
        idsByName = new HashMap<String, Long>();

        // position 0 never to be used, as id is the index of the array
        CPAFile file0 = new CPAFile(Long.valueOf(0L), Long.valueOf(0L), "root");
        files.add(0, file0);
    }

    @Override
    public int count() {
        // Leaves out the placeholder at index 0.
        return files.size() - 1;
    }

    @Override
    public List<CPAFile> getPage(int offset, int count) {

        int fromIndex = offset * count;
        int toIndex = offset * count + count;

        // Unlike count(), pages start at index 0, so the first page includes the root placeholder.
        // A fromIndex past the end makes subList throw.
        if (toIndex >= files.size()) {
            toIndex = files.size();
        }

        return files.subList(fromIndex, toIndex);
    }

    @Override
    public String getFileName(Long fileID) {
        // An ID outside the list throws IndexOutOfBoundsException, and a null ID throws
        // NullPointerException.
        return files.get(fileID.intValue()).name;
    }

    @Override
    public synchronized Long getIdByName(String filename) {
        if (this.idsByName.containsKey(filename)) {
            return this.idsByName.get(filename);
        }
        return null;
    }

    @Override
    public synchronized Long findIdByNameSuffix(String noExtensionFN) {
        // HashMap order leaves it unspecified which ID is returned when several names end with the
        // suffix.
        for (String fName : this.idsByName.keySet()) {
            if (fName.endsWith(noExtensionFN)) {
                return this.idsByName.get(fName);
            }
        }
        return null;
    }


    @Override
    public synchronized void registerId(Long id, String fileName) {

        this.idsByName.put(fileName, id);
    }

    @Override
    public synchronized Long getOrAddFile(Long parentID, String name) {
        CPAFile tempFile = new CPAFile(parentID, name);

        Long result;

        // Matching uses CPAFile.equals, and contains plus indexOf each scan the whole list, so
        // every call is linear in the file count.
        if (files.contains(tempFile)) {
            result = files.get(files.indexOf(tempFile)).id;
        } else {
            // The new ID is the size before the add, so IDs stay dense: the first real file gets
            // 1. Only new files reach EntityManager.
            tempFile.id = new Long(files.size());
            files.add(files.size(), tempFile);
            result = tempFile.id;
            EntityManager.getInstance().registerFile(tempFile);
        }

        return result;
    }


    @Override
    public Long getParentId(Long fileID) {
        return files.get(fileID.intValue()).parentId;
    }
}
