/*
 * Single-method contract for anything that supplies a title string.
 */
package callbacks;

public interface NameProvider {
    String getTitle();
}
