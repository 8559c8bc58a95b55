/*
 * Wraps an error value as a result object. Equality and hash depend only on that value, compared
 * with null-aware equality, and a null error hashes to 0.
 */
package app.core;

public final class Failure<T> extends BaseDefaults {
    public final T error;

    public Failure(T error) {
        this.error = error;
    }

    @Override
    public final String toString() {
        // The printed label is Error, not the class name; for example, a String error "timeout"
        // prints as Error(error=timeout).
        return new StringBuilder("Error(error=").append(error).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Failure)) {
            return false;
        }
        Failure failure = (Failure) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(error, failure.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        T error = this.error;
        return error == null ? 0 : error.hashCode();
    }
}
