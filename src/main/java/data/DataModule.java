package data;

/**
 * The module of the secondary component that supplies the startup view model; its factories take
 * what they need from the context, so it holds no state.
 */
public final class DataModule {
}
