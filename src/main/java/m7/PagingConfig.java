/*
 * Holds one value, the number of items requested per page, fixed at construction.
 */
package m7;

/**
 * Page-size settings of a paged catalog search.
 */
public final class PagingConfig {
    public final int pageSize;

    public PagingConfig(int pageSize) {
        this.pageSize = pageSize;
    }
}
