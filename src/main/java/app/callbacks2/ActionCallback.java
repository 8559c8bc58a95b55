/*
 * A one-method callback; onError takes no arguments, so implementers learn no cause.
 */
package app.callbacks2;

/**
 * Callback of an action still pending on a screen; told of failure when the screen goes away
 * before the action ends.
 */
public interface ActionCallback {
    void onError();
}
