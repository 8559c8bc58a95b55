/*
 * A single-method interface, so Java and Kotlin lambdas can supply an untyped value when it is
 * asked for.
 */
package app.util;

/** Supplies the current value of a flag. */
public interface ValueSupplier {
    Object get();
}
