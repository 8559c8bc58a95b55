/*
 * Contract with paired onStart and onStop callbacks for lifecycle-bound objects.
 */
package callbacks;

public interface Lifecycle<S> {
    void onStart();
    void onStop();
}
