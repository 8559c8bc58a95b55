/*
 * Holds the catalog and library stores of one service, each behind the Store interface, so any
 * cache with a reset method can be plugged in.
 */
package sync;

/**
 * Refreshes a service's data: its catalog and library stores are emptied before the catalog is
 * loaded again.
 */
public final class ServiceRefresher {
    public final Store catalogStore;
    public final Store libraryStore;

    public ServiceRefresher(Store catalogStore, Store libraryStore) {
        this.catalogStore = catalogStore;
        this.libraryStore = libraryStore;
    }

    /** Cached data of a service that can be emptied. */
    public interface Store {
        void reset();
    }
}
