/*
 * Contract for counting stored items and reading them in pages.
 */
package com.miretra.parser.ast.write.spi;

import java.util.List;

public interface PagedManager<T> {
    int count();

    List<T> getPage(int offset, int count);
}
