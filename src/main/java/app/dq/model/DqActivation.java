/*
 * Immutable value holding one activation's service name, user name, activation number, server URL
 * and validity flag. equals and hashCode cover the same five fields, so two instances built from
 * equal values behave as one map key or set entry. toString prints all five fields.
 */
package app.dq.model;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class DqActivation {
	public final boolean isValid;
	public final String activationNumber;
	public final String userName;
	public final String serviceName;
	public final String serverUrl;

	public DqActivation(String serviceName, String userName, String activationNumber,
						String serverUrl, boolean isValid) {
		this.serviceName = serviceName;
		this.userName = userName;
		this.activationNumber = activationNumber;
		this.serverUrl = serverUrl;
		this.isValid = isValid;
	}

	@NonNull
	public String toString() {
		return "DqActivation(serviceName=" + this.serviceName + ", userName=" + this.userName + ", activationNumber=" + this.activationNumber + ", serverUrl=" + this.serverUrl + ", isValid=" + this.isValid + ')';
	}

	/**
	 * Compares the fields in declaration order and returns false at the first mismatch.
	 * Intrinsics.areEqual treats two nulls as equal, so null strings on both sides still match.
	 */
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof DqActivation) {

				DqActivation destObj = (DqActivation)o;
				if (!Intrinsics.areEqual(this.serviceName, destObj.serviceName)) {
					return false;
				}

				else if (!Intrinsics.areEqual(this.userName, destObj.userName)) {
					return false;
				}

				else if (!Intrinsics.areEqual(this.activationNumber, destObj.activationNumber)) {
					return false;
				}

				else if (!Intrinsics.areEqual(this.serverUrl, destObj.serverUrl)) {
					return false;
				}

				else {
					return this.isValid == destObj.isValid;
				}
			}

			else {
				return false;
			}
		}

		else {
			return true;
		}
	}

	public int hashCode() {
		// Folds the fields in the same order equals checks them, multiplying by 31 each step so
		// that order matters. A null userName, activationNumber or serverUrl adds 0, and isValid
		// adds 1 or 0.
		int result = this.serviceName.hashCode();
		result = result * 31 + (this.userName == null ? 0 : this.userName.hashCode());
		result = result * 31 + (this.activationNumber == null ? 0 : this.activationNumber.hashCode());
		result = result * 31 + (this.serverUrl == null ? 0 : this.serverUrl.hashCode());
		result = result * 31 + (this.isValid ? 1 : 0);
		return result;
	}
}
