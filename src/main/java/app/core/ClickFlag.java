/*
 * Generic ValueHolder subclass that adds nothing but constructors, with and without a starting
 * value.
 */
package app.core;

/**
 * A mutable holder that listeners and callbacks share, e.g. a "handled once" flag of a dialog or a
 * value a parser fills.
 */
public final class ClickFlag<T> extends ValueHolder<T> {
    public ClickFlag() {
    }

    public ClickFlag(T value) {
        super(value);
    }
}
