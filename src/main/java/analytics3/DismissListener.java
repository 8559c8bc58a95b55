/*
 * Callback with a single no-argument method, onDismiss, that returns nothing.
 */
package analytics3;

public interface DismissListener {
    void onDismiss();
}
