/*
 * Maps a restrictions reply to an ActionsConfig for one issue, using only the first element of the
 * JSON array. Only when that element's "issue" matches issueId does it write the restrictions
 * object to a cache file named after the issue and build the config from it; otherwise it returns
 * null.
 */
package app.service2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.io.IOException;

import app.core.FileStorage;
import io.reactivex.functions.Function;
import app.library3.IssueItem;
import app.ui.actions.ActionsConfig;
import streams.StreamUtils;

public final class RestrictionsMapper implements Function {
	public final String issueId;
	public final IssueItem contentSource;
	public final Service service;

	@Override
	public final Object apply(Object obj) {
		// An empty array throws here, since element 0 is read without a size check.
		JsonObject jsonObject = ((JsonElement) obj).getAsJsonArray().get(0).getAsJsonObject();
		if (jsonObject.get("issue").getAsString().equals(this.issueId)) {
			JsonObject asJsonObject = jsonObject.get("restrictions").getAsJsonObject();
			try {
				File file = new File(FileStorage.getCacheSubdirectory("restrictions"), this.issueId);
				// createNewFile is true only when the file did not exist yet, so an existing
				// cached copy is never overwritten; write failures are ignored and the config is
				// still returned.
				if (file.createNewFile()) {
					StreamUtils.writeText(asJsonObject.toString(), file);
				}
			} catch (IOException e) {
			}
			return ActionsConfig.fromJsonRestrictions(asJsonObject, this.contentSource, this.service);
		}
		return null;
	}

	public RestrictionsMapper(String str, IssueItem issueItem, Service service2) {
		this.issueId = str;
		this.contentSource = issueItem;
		this.service = service2;
	}
}
