/*
 * Declaration order is the severity order, so ordinal and compareTo rank entries.
 */
package app.logging;

/** Severity of a log entry, lowest first. */
public enum Level {
    debug, info, warning, error
}
