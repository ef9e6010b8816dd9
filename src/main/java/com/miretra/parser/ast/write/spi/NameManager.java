/*
 * Contract for interning name strings as numbered CPAName records, found by ID or text.
 */
package com.miretra.parser.ast.write.spi;

import com.miretra.parser.ast.write.objects.CPAName;

public interface NameManager extends PagedManager<CPAName> {

    public CPAName getOrAddName(String name);

    public CPAName getNameById(Long id);

    public CPAName findName(String name);
}
