/*
 * Reads an entry's type and data under either key casing and picks the item to build. Articles
 * need only data. Other entries are shown only outside article-only lists, and only when their
 * data marks them as an ad block or an onboarding card. Ad block and onboarding items get the
 * whole entry; the article item gets only its parsed data.
 */
package parsing;

import app.articles.parse.ArticleParser;
import app.catalog.Article;

import com.google.gson.JsonObject;

import homefeed.AdBlockItem;
import homefeed.ArticleItem;
import homefeed.Item;
import homefeed.OnboardingItem;

import json.JsonHelper;

/**
 * Turns one entry of a feed page ({id, type, data}) into its list item: type 1 is an article,
 * a data block with adBlockType an ad block, one with onboardingStatus the onboarding card.
 */
public final class FeedItemParser {

    public FeedItemParser() {
    }

    /**
     * @param articlesOnly true for result lists that show articles alone (search): other entries
     *                     give null
     * @return the item, or null for an entry it does not show
     */
    public final Item parseItem(JsonObject json, boolean articlesOnly) {
        int type = JsonHelper.getInt(json, 0, "type", "Type");
        JsonObject data = JsonHelper.getObject(json, "data", "Data");
        if (type == 1) {
            // An article still without data (not merged in yet) is not shown.
            if (data == null) {
                return null;
            }
            Article article = ArticleParser.parseArticle(data);
            return new ArticleItem(article);
        }
        if (articlesOnly || data == null) {
            return null;
        }
        // Ad block is checked first, so data holding both keys becomes an ad block.
        if (data.has("adBlockType")) {
            return new AdBlockItem(json);
        }
        if (data.has("onboardingStatus")) {
            return new OnboardingItem(json);
        }
        return null;
    }
}
