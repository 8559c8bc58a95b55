/*
 * Holds a single shared Category used as the default filter.
 */
package store;

import app.catalog3.Category;

/** The catalog category a newspaper filter starts from when no category is chosen: no id, no name. */
public final class NewspaperStoreManager {
    /**
     * Every caller gets this one instance.
     */
    public static final Category DEFAULT_FILTER = new Category(null, "");

    private NewspaperStoreManager() {
    }
}
