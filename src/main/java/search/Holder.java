/*
 * A generic, mutable box holding one value; SearchFilter subclasses get a subtype of it when they
 * publish results.
 */
package search;

public class Holder<T> {
    public T value;
}
