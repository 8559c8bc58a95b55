package app.di3;

import modules.CoreDependencies;
import modules.PlatformModule;

/**
 * Holder for the arguments used to build the components. Every field starts as null until it is
 * set.
 */
public final class ComponentArgs2 {
    public ActivityModule activityModule;
    public ContextModule appModule;
    public PlatformModule platformModule;
    public DualNumberPair appConfigHolder;
    public CoreDependencies coreDependencies;
}
