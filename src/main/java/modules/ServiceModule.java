package modules;

/**
 * The module of the secondary component that supplies the resource reader, the preferences and
 * the context holder; its factories build those from the context alone, so it holds no state.
 */
public final class ServiceModule {
}
