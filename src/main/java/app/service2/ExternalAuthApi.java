/*
 * Posts the external provider's token, the auth type and the link flag as JSON to
 * ExternalAuth/AuthorizeToken, and returns the raw JSON reply as a Single.
 */
package app.service2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import io.reactivex.Single;

public final class ExternalAuthApi {
	public static Single<JsonElement> authorizeToken(Service service, String str, String str2, String str3, boolean z) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("provider", str);
		jsonObject.addProperty("token", str2);
		// Boolean.valueOf makes the flag a JSON true or false, not a string.
		jsonObject.addProperty("linkToCurrentAccount", Boolean.valueOf(z));
		jsonObject.addProperty("authType", str3);
		RestRequest restRequest = new RestRequest(service, "ExternalAuth/AuthorizeToken");
		restRequest.body = jsonObject.toString();
		return restRequest.post();
	}
}
