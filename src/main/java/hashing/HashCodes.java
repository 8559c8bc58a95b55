/*
 * All three entry points compute the same step and differ only in the declared type of the value.
 */
package hashing;

/** One step of a field-by-field hashCode: (hash + hash of value) * multiplier, a null value counting 0. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int stringHash(String value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static int combine(Object value, int hash, int multiplier) {
        // For example, hash 1, a value hashing to 5 and multiplier 31 give 186; int arithmetic
        // wraps silently on overflow.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int accumulate(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }
}
