package app.core;

/** Where a service's catalogue stands, as the home screen shows it (see CatalogUpdater). */
public enum CatalogState {
    /** An update of the catalogue is running. */
    Updating,
    /** The catalogue holds no titles. */
    Empty,
    /** The catalogue holds titles. */
    Ready
}
