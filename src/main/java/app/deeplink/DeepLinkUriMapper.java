/*
 * Rx Function that completes a deep-link URI from a JSON lookup result. It writes into the builder
 * and matcher given by its creator, so the builder it returns is that same shared builder.
 */
package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkUriMapper implements Function {
	public final Uri.Builder $result;
	public final Matcher $matcher;

	public DeepLinkUriMapper(Uri.Builder result, Matcher matcher) {
		$result = result;
		$matcher = matcher;
	}

	@Override
	public final Object apply(Object o) {
		JsonElement jsonElement = (JsonElement) o;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($result, "$result");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter($matcher, "$matcher");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
		// A JSON null leaves the builder as given, so the URI is built without the open path or
		// the cid. Any other value must be an object with a CID member.
		if (!jsonElement.isJsonNull()) {
			$result.path("open");
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			String productId = jsonObject.get("CID").getAsString();
			$result.appendQueryParameter("cid", productId);
			// Matcher group 3 is appended as the date only when it is non-empty and all digits, so
			// 123 is kept and 12a4 is dropped.
			if (!TextUtils.isEmpty($matcher.group(3)) && TextUtils.isDigitsOnly($matcher.group(3)))
				$result.appendQueryParameter("date", $matcher.group(3));
		}
		return $result.build();
	}
}
