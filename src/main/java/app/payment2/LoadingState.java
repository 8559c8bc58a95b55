/*
 * An Effect that tells the view whether loading is in progress; equality, hash and text all depend
 * only on isLoading.
 */
package app.payment2;

import app.marker.Effect;

public final class LoadingState implements Effect {
    public final boolean isLoading;

    // Always creates a state that is not loading.
    public LoadingState(boolean z) {
        this.isLoading = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return this.isLoading == ((LoadingState) obj).isLoading;
    }

    @Override
    public final int hashCode() {
        // The hash is 1 when loading and 0 otherwise, consistent with equals on the single field.
        boolean z = this.isLoading;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Loading(isLoading=");
        builder.append(this.isLoading);
        builder.append(')');
        return builder.toString();
    }

    /**
     * The no-argument constructor is the only way to get isLoading true.
     */
    public LoadingState() {
        this.isLoading = true;
    }
}
