/*
 * Immutable value holding one int status. Equality, hash and string form are all derived from that
 * field alone.
 */
package app.storage;

public final class OnboardingReenabled {
    public final int status;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and any other type fail the instanceof test and are unequal. Two instances are
        // equal exactly when their status ints match.
        return !(obj instanceof OnboardingReenabled) ? false : this.status == ((OnboardingReenabled) obj).status;
    }

    public final int hashCode() {
        return Integer.hashCode(this.status);
    }

    public final String toString() {
        StringBuilder append = new StringBuilder("OnboardingReenabled(status=").append(status).append(')');
        return append.toString();
    }

    public OnboardingReenabled(int i) {
        this.status = i;
    }
}
