/*
 * An immutable carrier: value is fixed in the constructor and may be null.
 */
package app.callback;

/**
 * The state a StateCallbackHost.StateCallback receives: the value it carries.
 */
public final class CallbackState<T> {
    public final T value;

    public CallbackState(T value) {
        this.value = value;
    }
}
