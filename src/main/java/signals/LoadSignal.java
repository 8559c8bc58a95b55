package signals;

/**
 * Signals that a load has started; it carries nothing, receivers only switch to the loading state.
 */
public final class LoadSignal {
}
