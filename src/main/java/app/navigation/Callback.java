/*
 * A single-method interface for a parameterless action run through execute.
 */
package app.navigation;

public interface Callback {
    void execute();
}
