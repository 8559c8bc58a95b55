/*
 * Builds REST requests for articles. getArticle fetches one article by id and parses it with
 * ArticleParsers.PARSE_ARTICLE on the computation scheduler. getArticleItems asks
 * articles/GetItems for several ids in one call and returns the raw JSON unparsed. ArticleKey
 * pairs an id with its Article, and two keys are equal by id and title.
 */
package app.service2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.catalog.Article;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.service.StringUtils;

public final class ArticleApi {
	/**
	 * defaultFields is bound to this list object once, at class initialization, so assigning a new
	 * list to articleCache later leaves defaultFields pointing at the old one.
	 */
	public static ArrayList articleCache = new ArrayList();
	/** The same list, read under the name the search provider uses. */
	public static ArrayList defaultFields = articleCache;

	public static final class ArticleKey {
		public final String articleId;
		public final Article article;

		public ArticleKey(String str, Article article2) {
			this.articleId = str;
			this.article = article2;
		}

		/**
		 * Only the ids and getTitleOrHeadline() are compared, so two distinct Article objects with
		 * the same title count as equal keys.
		 */
		@Override
		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || ArticleKey.class != obj.getClass()) {
				return false;
			}
			ArticleKey articleKey = (ArticleKey) obj;
			if (!articleKey.articleId.equals(this.articleId)) {
				return false;
			}
			if (!articleKey.article.getTitleOrHeadline().equals(this.article.getTitleOrHeadline())) {
				return false;
			}
			return true;
		}
	}

	public static Single<Article> getArticle(Service service, String str) {
		RestRequest restRequest = new RestRequest(service, StringUtils.concat("v1/articles/", str));
		restRequest.addParameter("confirm", "true");
		// Integer.MAX_VALUE goes out as the decimal text "2147483647".
		restRequest.addParameter("articleFields", Integer.toString(Integer.MAX_VALUE));
		// observeOn moves the JSON parsing onto the computation scheduler, off the thread that
		// delivered the response.
		return restRequest.get().observeOn(Schedulers.computation()).map(ArticleParsers.PARSE_ARTICLE);
	}

	public static Single<JsonElement> getArticleItems(Service service, Collection<String> collection, String str, Map<String, String> map) {
		// Each id gets a trailing comma, so ids a and b give "a,b,", and an empty collection sends
		// an empty string.
		StringBuilder sb = new StringBuilder();
		for (String append : collection) {
			sb.append(append);
			sb.append(",");
		}
		RestRequest restRequest = new RestRequest(service, "articles/GetItems");
		restRequest.addParameter("articles", sb.toString());
		restRequest.addParameter("pages", "");
		restRequest.addParameter("options", "1");
		restRequest.addParameter("comment", "LatestByAll");
		restRequest.addParameter("viewType", str);
		// Caller-supplied parameters are added after the fixed ones; a null map adds none.
		if (map != null) {
			for (String next : map.keySet()) {
				restRequest.addParameter(next, map.get(next));
			}
		}
		return restRequest.get();
	}
}
