/*
 * Static provider for dependency wiring: each provide call returns a new DataStore, so a caller
 * that needs one shared store must keep it itself.
 */
package dimodules;

import data.DataModule;
import data.DataStore;

/**
 * Supplies the data store from the data module; the module holds no state, so each call builds
 * the store afresh.
 */
public final class DataStoreFactory {
    private DataStoreFactory() {
    }

    public static DataStore provide(DataModule module) {
        return new DataStore();
    }
}
