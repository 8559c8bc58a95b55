/*
 * An empty instance type with no fields and no behaviour.
 */
package helpers;

/**
 * The shared helper instance Utils keeps in its static field; no caller uses a member of it.
 */
public final class Helper {
    public Helper() {
    }
}
