/*
 * Declares one boolean check, isAvailable, for implementers to answer.
 */
package app.dispatch2;

public interface Gate {
    boolean isAvailable();
}
