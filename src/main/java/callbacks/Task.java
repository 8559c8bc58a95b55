/*
 * Single-method contract for a unit of work run through execute.
 */
package callbacks;

public interface Task<S> {
    void execute();
}
