/*
 * Interns name strings: each distinct name gets one CPAName whose ID is its position in a list,
 * with slot 0 holding a placeholder. getOrAddName returns the existing record or appends a new
 * one. findName and getNameById only read. The constructor registers the store as
 * "CPANameManager".
 */
package com.miretra.parser.ast.write.store;

import com.miretra.parser.ast.write.objects.CPAName;
import com.miretra.parser.ast.write.spi.ManagerRegistry;
import com.miretra.parser.ast.write.spi.NameManager;

import java.util.ArrayList;
import java.util.List;

public class NameStore implements NameManager {
    /**
     * addName appends at the end, so each ID equals its index in this list.
     */
    public List<CPAName> names;


    @Override
    public int count() {
        return names.size() - 1;
    }

    @Override
    public synchronized CPAName getNameById(Long id) {
        // The Long is unboxed for the comparison, so a null id throws. ID 0 returns the
        // placeholder.
        if (names.size() > id) {
            return names.get(id.intValue());
        }
        return null;
    }

    @Override
    public synchronized CPAName findName(String name) {
        // The lookup goes through CPAName.equals on a throwaway record. A miss scans the whole
        // list and returns null without adding anything.
        CPAName tempName = new CPAName(name);

        if (containsName(tempName)) {

            return names.get(names.indexOf(tempName));
        }
        return null;
    }

    public NameStore() {

        ManagerRegistry.getInstance().register("CPANameManager", this);

        names = new ArrayList<CPAName>();

        // position 0 never to be used, as id is the index of the array
        CPAName name0 = new CPAName(Long.valueOf(0L), "dummy");
        names.add(0, name0);
    }

    @Override
    public synchronized CPAName getOrAddName(String name) {
        CPAName tempName = new CPAName(name);


        // Runs under the lock, so no caller reads the list while another adds to it.
        if (containsName(tempName)) {

            return names.get(names.indexOf(tempName));
        } else {
            return addName(tempName);
        }

    }

    private Boolean containsName(CPAName tempName) {
        return names.contains(tempName);
    }


    private synchronized CPAName addName(CPAName tempName) {

        // Repeats the check from getOrAddName. Being synchronized on the same object, it re-enters
        // the lock the caller already holds.
        if (containsName(tempName)) {

            return names.get(names.indexOf(tempName));
        } else {

            // The size before appending becomes the ID. With only the placeholder present, the
            // first real name gets 1.
            tempName.id = new Long(names.size());
            names.add(names.size(), tempName);

            return tempName;
        }
    }

    @Override
    public List<CPAName> getPage(int offset, int count) {
        int fromIndex = offset * count;
        int toIndex = offset * count + count;

        // As in the other stores, offset is a page number, page 0 includes the placeholder, and a
        // fromIndex past the end makes subList throw.
        if (toIndex >= names.size()) {
            toIndex = names.size();
        }

        return names.subList(fromIndex, toIndex);
    }

}
