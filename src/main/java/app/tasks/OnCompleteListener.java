/*
 * A plain interface with one method, so a lambda can implement it.
 */
package app.tasks;

/** Told once when a task ends: with the error it failed with, or null when it succeeded. */
public interface OnCompleteListener {
    void onComplete(Exception error);
}
