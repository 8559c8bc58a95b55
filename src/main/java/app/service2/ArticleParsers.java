/*
 * One Function class whose kind field picks which mapping to run in an Rx chain. Kind 0 turns an
 * article JSON object into an Article with ArticleParser. Kind 1 ignores its input and yields an
 * empty JsonArray; CollectionRequests.getUserCollections uses it as an onErrorReturn fallback. Any
 * other kind builds a ProfileListParser from the "info" object. Callers use the three shared
 * instances rather than building their own.
 */
package app.service2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import app.articles.parse.ArticleParser;
import io.reactivex.functions.Function;
import json.JsonHelper;
import model.ProfileList;
import app.profile.parse.ProfileListParser;

public final class ArticleParsers implements Function {
	public static final ArticleParsers PARSE_ARTICLE = new ArticleParsers(0);
	public static final ArticleParsers EMPTY_ON_ERROR = new ArticleParsers(1);
	public static final ArticleParsers FOLLOW_INFO = new ArticleParsers(2);
	public final int kind;

	@Override
	public final Object apply(Object obj) {
		switch (this.kind) {
			case 0:
				ArrayList arrayList = ArticleApi.articleCache;
				return ArticleParser.parseArticle(((JsonElement) obj).getAsJsonObject());
			case 1:
				return new JsonArray();
			// Any kind other than 0 or 1 reads the "info" object. The follower and follows lists
			// are parsed into the result's followers and follows, and the IsFollowing
			// flag reaches the result.
			default:
				JsonElement jsonElement = ((JsonElement) obj).getAsJsonObject().get("info");
				ProfileListParser profileListParser = new ProfileListParser();
				// The IsFollowing value is stored in the parser's loaded field.
				profileListParser.loaded = JsonHelper.getBoolean(jsonElement, "IsFollowing");
				JsonArray jsonArray = JsonHelper.getJsonArray(jsonElement, "Followers");
				// Each list is sized to the array length before it is filled; when the key is
				// absent, the field keeps whatever ProfileListParser starts with.
				if (jsonArray != null) {
					profileListParser.followers = new ProfileList(jsonArray.size());
					ProfileListParser.parseProfiles(jsonArray, profileListParser.followers);
				}
				JsonArray jsonArray2 = JsonHelper.getJsonArray(jsonElement, "Follows");
				if (jsonArray2 != null) {
					profileListParser.follows = new ProfileList(jsonArray2.size());
					ProfileListParser.parseProfiles(jsonArray2, profileListParser.follows);
				}
				return profileListParser;
		}
	}

	public ArticleParsers(int i) {
		this.kind = i;
	}
}
