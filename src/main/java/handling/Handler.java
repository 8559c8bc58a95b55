/*
 * A single-method contract, so a handler can be written as a lambda.
 */
package handling;

/** Takes a target to handle. */
public interface Handler {
    void handle(Target target);
}
