/*
 * Stateless Rx mapper from one GetItems JSON reply to one Article.
 */
package articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.articles.parse.ArticleParser;
import app.catalog.Article;
import io.reactivex.functions.Function;

/**
 * Maps the answer of articles/GetItems for one article id to that article: the first entry of its
 * "Articles" list. An answer without articles fails, so the caller's error handling runs.
 */
public final class ArticleResponseMapper implements Function<JsonElement, Article> {
    public static final ArticleResponseMapper INSTANCE = new ArticleResponseMapper();

    private ArticleResponseMapper() {
    }

    @Override
    public Article apply(JsonElement response) {
        JsonElement articles = response.getAsJsonObject().get("Articles");
        // A missing key, a JSON null and an empty array all throw IllegalStateException. In an Rx
        // chain this becomes onError instead of a null article.
        if (articles == null || articles.isJsonNull() || ((JsonArray) articles).size() == 0) {
            throw new IllegalStateException("No article in the response");
        }
        // Only the first entry is parsed; any further articles in the array are ignored.
        return ArticleParser.parseArticle(articles.getAsJsonArray().get(0).getAsJsonObject());
    }
}
