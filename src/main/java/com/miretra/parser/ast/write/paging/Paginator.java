/*
 * Walks a PagedManager page by page: nextPage fetches the page at the current index and then moves
 * on. hasMore compares that index with a page count worked out from the item total, which is read
 * once at construction.
 */
package com.miretra.parser.ast.write.paging;

import com.miretra.parser.ast.write.spi.PagedManager;

import java.util.List;

public class Paginator<T> {

    private PagedManager<T> source;
    private int pageIndex;
    private int itemCount;
    private int pageSize;

    public Paginator(PagedManager<T> source, int pageSize) {

        this.source = source;
        this.pageSize = pageSize;
        this.itemCount = source.count();
        this.pageIndex = 0;
    }

    public List<T> nextPage() {

        List<T> data = source.getPage(pageIndex, pageSize);
        advance();
        return data;
    }

    public Paginator<T> advance() {
        pageIndex++;
        return this;
    }

    public boolean hasMore() {
        return pageCount() > pageIndex;
    }

    public int pageCount() {

        // Ceiling division, e.g. 25 items at 10 per page gives 2 plus 1 for the remainder, so 3
        // pages; pageSize must be nonzero.
        int pageCount = (itemCount / pageSize);
        if (itemCount % pageSize != 0) pageCount++;
        return pageCount;
    }
}
