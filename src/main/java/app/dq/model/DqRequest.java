/*
 * Request model that pairs an optional activation and a name with a body. checkNotNullParameter
 * rejects a null body. The only constructor always sets isAuthenticated and isEnabled to true.
 */
package app.dq.model;

import kotlin.jvm.internal.Intrinsics;

public final class DqRequest {
	public final DqActivation activation;
	public final String requestBody;
	public final boolean isEnabled;
	public final boolean isAuthenticated;
	public final String name;

	public DqRequest(DqActivation activation, String name, String requestBody) {
		super();
		Intrinsics.checkNotNullParameter(requestBody, "requestBody");
		this.activation = activation;
		this.name = name;
		this.requestBody = requestBody;
		this.isAuthenticated = true;
		this.isEnabled = true;
	}
}
