/*
 * Five public, mutable module references that start as null; nothing here checks they are set.
 */
package app.di3;

import app.util.RecyclerPositions;
import app.util.AppUtils;

public final class ComponentArgs2 {
    public NavigationModule activityModule;
    public ContextModule appModule;
    public AppUtils platformModule;
    public DualNumberPair appConfigHolder;
    public RecyclerPositions coreModule;
}
