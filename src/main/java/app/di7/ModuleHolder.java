package app.di7;

import app.util.GridSpanHelper;
import app.util.LibraryItem;

/**
 * Holds a grid-span helper and a library item.
 */
public final class ModuleHolder {
    public GridSpanHelper config;
    public LibraryItem settings;
}
