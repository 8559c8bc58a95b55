package app.util;

/**
 * The module that supplies the stores of the state component; its factories build them from the context, so it holds no state.
 */
public final class StorageModule {
}
