/*
 * Wraps a success value as a result object. Equality and hash depend only on that value, compared
 * with null-aware equality, and a null value hashes to 0.
 */
package app.core;

public final class Success<T> extends BaseDefaults {
    public final T data;

    public Success(T data) {
        this.data = data;
    }

    @Override
    public final String toString() {
        // Prints as Success(data=…); for example, a String value "ok" gives Success(data=ok).
        return new StringBuilder("Success(data=").append(data).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Success)) {
            return false;
        }
        Success success = (Success) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(data, success.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        T data = this.data;
        return data == null ? 0 : data.hashCode();
    }
}
