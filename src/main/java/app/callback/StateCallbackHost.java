/*
 * Declares only a nested callback type that receives CallbackState updates.
 */
package app.callback;

public interface StateCallbackHost<T> {
    interface StateCallback<T> {
        void onState(CallbackState<T> state);
    }
}
