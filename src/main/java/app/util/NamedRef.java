/*
 * Immutable pairing of a KeyedStore owner with a string key.
 */
package app.util;

public final class NamedRef {
    public final KeyedStore owner;

    public final String key;

    public NamedRef(KeyedStore owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
