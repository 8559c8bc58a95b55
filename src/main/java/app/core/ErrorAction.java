/*
 * Holds a named action and its optional callback for an error dialog button, with value equality
 * over name and callback. The action field is the same reference as callback under a second name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorAction {
    public final String name;
    public final Runnable callback;
    public final Runnable action;

    public ErrorAction(String name, Runnable callback) {
        this.name = name;
        this.callback = callback;
        this.action = callback;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorAction)) return false;

        ErrorAction otherEvent = (ErrorAction) other;

        if (!Intrinsics.areEqual(this.name, otherEvent.name)) return false;
        if (!Intrinsics.areEqual(this.callback, otherEvent.callback)) return false;

        return true;
    }

    public int hashCode() {
        // name must not be null here, while a null callback hashes as 0.
        int result = this.name.hashCode();
        result = 31 * result + (this.callback == null ? 0 : this.callback.hashCode());

        return result;
    }

    public String toString() {
        return "ErrorAction(name=" + this.name +
                ", callback=" + this.callback +
                ')';
    }
}
