/*
 * Failure result of a DqObservable that carries the exception. equals and hashCode delegate to
 * that exception, so two errors match only when their exceptions are equal by the exception's own
 * equals.
 */
package app.dq.model;

import kotlin.jvm.internal.Intrinsics;

public final class DqError extends DqObservable {
	public final Exception exception;

	public DqError(Exception exception) {
		super();
		this.exception = exception;
	}

	public String toString() {
		return "Error(exception=" + this.exception + ')';
	}

	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof DqError) {
				DqError other = (DqError)o;
				return Intrinsics.areEqual(this.exception, other.exception);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public int hashCode() {
		return this.exception.hashCode();
	}
}
