/*
 * Wraps one DqObservable result, such as a DqSuccess or DqError. equals delegates to the wrapped
 * result's equals. hashCode calls the result's hashCode directly, so it needs a non-null response.
 */
package app.dq.model;

import kotlin.jvm.internal.Intrinsics;

public final class DqResponse {
	public final DqObservable response;

	public DqResponse(DqObservable response) {
		super();
		this.response = response;
	}

	public String toString() {
		return "DqResponse(response=" + this.response + ')';
	}

	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof DqResponse) {
				DqResponse other = (DqResponse)o;
				return Intrinsics.areEqual(this.response, other.response);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public int hashCode() {
		return this.response.hashCode();
	}
}
