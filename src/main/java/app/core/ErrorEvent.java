/*
 * Describes an error to show in a dialog: a title, a message, and the positive and negative
 * ErrorActions. Because it extends OneShotLatch, getError hands the event out once. Equality and
 * hashing cover only the four content fields. Two events with equal content therefore compare
 * equal whether or not either has already been handed out.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent extends OneShotLatch {
    public final String title;
    public final String message;
    public final ErrorAction positiveAction;
    public final ErrorAction negativeAction;
    /** The positive action under the name the dialogs read it by. */
    public final ErrorAction positiveButton;

    public ErrorEvent(String title, String message, ErrorAction positiveAction, ErrorAction negativeAction) {
        this.title = title;
        this.message = message;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
        this.positiveButton = positiveAction;
    }

    /** This event the first time it is asked for, null once it has been handled. */
    public final ErrorEvent getError() {
        return (ErrorEvent) tryAcquire();
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ErrorEvent)) return false;

        ErrorEvent otherEvent = (ErrorEvent) other;

        if (!Intrinsics.areEqual(this.title, otherEvent.title)) return false;
        if (!Intrinsics.areEqual(this.message, otherEvent.message)) return false;
        if (!Intrinsics.areEqual(this.positiveAction, otherEvent.positiveAction)) return false;
        if (!Intrinsics.areEqual(this.negativeAction, otherEvent.negativeAction)) return false;

        return true;
    }

    public int hashCode() {
        // All four fields must be non-null for hashCode, unlike equals, which accepts nulls.
        int result = this.title.hashCode();
        result = 31 * result + this.message.hashCode();
        result = 31 * result + this.positiveAction.hashCode();
        result = 31 * result + this.negativeAction.hashCode();

        return result;
    }

    public String toString() {
        return "ErrorEvent(title=" + this.title +
                ", message=" + this.message +
                ", positiveAction=" + this.positiveAction +
                ", negativeAction=" + this.negativeAction +
                ')';
    }
}
