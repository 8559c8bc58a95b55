/*
 * Two RxJava mapping functions chosen by type, each using the object passed in as source. Type 0
 * parses a hot-spot JSON string with the FeaturedRepository's Moshi adapter. Any other type takes
 * a JSON array of articles as source and links those articles into the related-article lists of
 * the feed items it maps.
 */
package app.catalog5;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import app.catalog.Article;
import app.catalog.HomeFeedItem;

import homefeed.ArticleItem;
import homefeed.Item;

import logging.Logger;

import app.articles.parse.ArticleParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HotSpotMapper implements io.reactivex.functions.Function {
    public final int type;
    public final Object source;

    public HotSpotMapper(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.type) {
            case 0:
                {
                    FeaturedRepository featuredRepository = (FeaturedRepository) this.source;
                    String str = (String) obj;
                    // Malformed JSON makes fromJson throw, which fails the stream instead of
                    // producing a response.
                    return featuredRepository.jsonAdapter.fromJson(str);
                }
            default:
                {
                    JsonArray jsonArray = (JsonArray) this.source;
                    List list = (List) obj;
                    // An empty array skips all linking and leaves every item, including its
                    // config, as it was.
                    if (jsonArray.size() > 0) {
                        HashMap hashMap = new HashMap<>(jsonArray.size());
                        for (JsonElement jsonElement : jsonArray) {
                            try {
                                // Articles are keyed by their Id string, and a later element with
                                // the same Id replaces the earlier one.
                                hashMap.put(jsonElement.getAsJsonObject().get("Id").getAsString(),
                                        ArticleParser.parseArticle(jsonElement.getAsJsonObject()));
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }
                        // attaches the parsed articles to the feed articles that reference them
                        for (Item item : (List<Item>) list) {
                            if (item instanceof ArticleItem) {
                                ArticleItem articleItem = (ArticleItem) item;
                                Article article = articleItem.article;
                                // Only articles whose related list exists receive links; each feed
                                // item whose id matches a parsed article adds that article, tagged
                                // with the feed item's section.
                                if (article.relatedArticles != null) {
                                    for (HomeFeedItem feedItem : article.feedItems) {
                                        if (hashMap.containsKey(feedItem.id)) {
                                            Article article2 = (Article) hashMap.get(feedItem.id);
                                            if (article2 != null) {
                                                article2.setFeedSection(feedItem.section);
                                                articleItem.article.relatedArticles.add(article2);
                                            }
                                        }
                                    }
                                }
                                // Every article item gets this display config whenever the array
                                // is non-empty, whether or not a link was added.
                                articleItem.config = new ArticleItem.ArticleConfig(false, false, false, false, true, true, true);
                            }
                        }
                    }
                    return list;
                }
        }
    }
}
