/*
 * One Function class whose kind picks the mapping. Kind 0 parses an article exactly as
 * ArticleParsers.PARSE_ARTICLE does. Kind 1 builds a ProfileInfo from the "SocialInfo" object and
 * adds the follow flag. Any other kind returns a Single wrapping an empty Book rather than a Book
 * itself.
 */
package app.service2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.ArrayList;

import app.articles.parse.ArticleParser;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import json.JsonHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.profile.parse.ProfileInfo;

public final class BookMappers implements Function {
	public static final BookMappers PARSE_ARTICLE = new BookMappers(0);
	public static final BookMappers SOCIAL_INFO = new BookMappers(1);
	public static final BookMappers EMPTY_BOOK_ON_ERROR = new BookMappers(2);
	public final int kind;

	@Override
	public final Object apply(Object obj) {
		switch (this.kind) {
			case 0:
				ArrayList arrayList = ArticleApi.articleCache;
				return ArticleParser.parseArticle(((JsonElement) obj).getAsJsonObject());
			case 1:
				JsonElement jsonElement = (JsonElement) obj;
				ProfileInfo profileInfo = new ProfileInfo(jsonElement.getAsJsonObject().get("SocialInfo"));
				// The dotted key is handed to JsonHelper.getBoolean and is read against the whole
				// response, not against the SocialInfo object.
				profileInfo.isFollowedByCurrentUser = JsonHelper.getBoolean(jsonElement, "UserFollowers.IsFollowing");
				return profileInfo;
			default:
				return Single.just(new Book((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (CharSequence) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 262143, (DefaultConstructorMarker) null));
		}
	}

	public BookMappers(int i) {
		this.kind = i;
	}
}
