package app.util;

/**
 * The module that supplies the caches of the state component (a main and a fallback instance); its factories build them, so it holds no state.
 */
public final class CacheModule {
}
