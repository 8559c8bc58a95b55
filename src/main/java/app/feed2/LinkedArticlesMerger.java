/*
 * Attaches linked articles from a response to the article items of a page. apply reports the
 * response's "Articles" array through notifyCallback with 1 and 1, then parses each entry into an
 * Article keyed by its "Id". For each article item whose relatedArticles list exists, it appends
 * the parsed article for every related reference whose id was found, tagged with that reference's
 * section. The blocks list is returned with its articles changed in place.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.articles.parse.ArticleParser;
import app.catalog.Article;
import app.catalog.HomeFeedItem;
import homefeed.ArticleItem;
import homefeed.Item;
import logging.Logger;

public final class LinkedArticlesMerger implements io.reactivex.functions.Function {

    public final FeedProvider feed;
    public final List blocks;

    public LinkedArticlesMerger(FeedProvider feed, List blocks) {
        this.feed = feed;
        this.blocks = blocks;
    }

    @Override
    public final Object apply(Object o) {
        JsonElement response = (JsonElement) o;

        final JsonElement linkedArticlesData = response.getAsJsonObject().get("Articles");
        if (linkedArticlesData.isJsonArray()) {
            final JsonArray urlResponseArray = linkedArticlesData.getAsJsonArray();
            // Called before parsing, so the raw array is reported even when it is empty.
            feed.notifyCallback(urlResponseArray, 1, 1);

            // Attach the parsed linked articles to the article items that reference them
            if (urlResponseArray.size() > 0) {
                final HashMap<String, Article> linkedArticleData = new HashMap<>(urlResponseArray.size());

                for (JsonElement linkedArticle : urlResponseArray) {
                    // A failing entry is logged and skipped, so the remaining entries are still
                    // parsed and linked.
                    try {
                        linkedArticleData.put(linkedArticle.getAsJsonObject().get("Id").getAsString(),
                                ArticleParser.parseArticle(linkedArticle.getAsJsonObject()));
                    } catch (Exception ex) {
                        Logger.error(ex);
                    }
                }

                for (Item item : (List<Item>) blocks) {
                    if (item instanceof ArticleItem) {
                        final ArticleItem articleItem = (ArticleItem) item;
                        final Article article = articleItem.article;
                        // Links are added only when relatedArticles exists; the ids to look up
                        // come from the related references.
                        if (article.relatedArticles != null) {
                            for (HomeFeedItem linkages : article.related) {
                                if (linkedArticleData.containsKey(linkages.id)) {
                                    Article linkedArticle = linkedArticleData.get(linkages.id);
                                    if (linkedArticle != null) {
                                        // If two articles reference the same id, they share the
                                        // one parsed Article, and the section set last applies to
                                        // both.
                                        linkedArticle.setFeedSection(linkages.section);
                                        articleItem.article.relatedArticles.add(linkedArticle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return blocks;
    }
}
