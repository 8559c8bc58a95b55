/*
 * Mutable holder for a GridSpanHelper and a ServiceModule, both null until set.
 */
package app.di7;

import app.util.GridSpanHelper;
import modules.ServiceModule;

public final class ModuleHolder {
    public GridSpanHelper config;
    public ServiceModule settings;
}
