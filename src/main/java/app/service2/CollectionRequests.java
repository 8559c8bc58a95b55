/*
 * Helpers for the collection endpoints. getCollections and loadCollections GET collections/ (the
 * latter filtered by language), keep the items field, and turn any failure into an empty array.
 * getUserCollections does the same for one user's collections, with retry enabled.
 * buildCollectionsBody builds the JSON body that lists collection ids.
 */
package app.service2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.net.URLEncoder;
import java.util.Set;

import app.ixnotor.ui.TaskRunnable;
import io.reactivex.Completable;
import io.reactivex.Single;

public final class CollectionRequests {
	public static Completable getCollectionsForArticle(Service service, String str) {
		// Despite its name, this sends a DELETE. Completable.fromSingle discards the response
		// body, and TaskRunnable runs only after the DELETE completes without error.
		return Completable.fromSingle(new RestRequest(service, String.format("v1/articles/%s/collections/", new Object[]{str})).delete()).doOnComplete(new TaskRunnable(str, 1));
	}

	public static Single<JsonElement> getCollections(Service service) {
		return new RestRequest(service, "collections/").get().map(ItemListMapper.ITEMS_FIELD).onErrorReturn(JsonMapper.EMPTY_ARRAY);
	}

	/** The collections in the given language; like getCollections, a failure gives an empty array. */
	public static Single<JsonElement> loadCollections(Service service, String languageCode) {
		RestRequest restRequest = new RestRequest(service, "collections/");
		restRequest.addParameter("language", languageCode);
		return restRequest.get().map(ItemListMapper.ITEMS_FIELD).onErrorReturn(JsonMapper.EMPTY_ARRAY);
	}

	public static Single getUserCollections(Service service, String str) {
		// The user name is URL-encoded so that spaces or slashes stay inside one path segment; the
		// one-argument encode uses the platform default charset.
		RestRequest restRequest = new RestRequest(service, "user/" + URLEncoder.encode(str) + "/collections");
		restRequest.retryOnFailure = true;
		return restRequest.get().map(OwnedPublicationsMapper.ITEMS).onErrorReturn(ArticleParsers.EMPTY_ON_ERROR);
	}

	/**
	 * Ids {"a","b"} give {"collections":[{"id":"a"},{"id":"b"}]}, in the set's iteration order; an
	 * empty set still gives the key, as {"collections":[]}.
	 */
	public static JsonObject buildCollectionsBody(Set<String> set) {
		JsonObject jsonObject = new JsonObject();
		if (set.size() > 0) {
			JsonArray jsonArray = new JsonArray();
			for (String property : set) {
				JsonObject jsonObject2 = new JsonObject();
				jsonObject2.addProperty("id", property);
				jsonArray.add(jsonObject2);
			}
			jsonObject.add("collections", jsonArray);
		} else {
			jsonObject.add("collections", new JsonArray());
		}
		return jsonObject;
	}

	/** The same body, under the name the page-set loader calls. */
	public static JsonObject buildCollectionsJson(Set<String> set) {
		return buildCollectionsBody(set);
	}
}
