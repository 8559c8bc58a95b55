/*
 * Turns an article JSON object into an Article and accepts two payload shapes. parseArticle checks
 * for a capitalized "Id" key; otherwise it reads camel-case keys through JsonHelper lookups with
 * defaults. Both paths end by calling parseTags, parseLinks and parseRestrictions, which write
 * their results straight onto the article passed in. The capitalized path reads several keys
 * without checks, so those must be present. Images get a back-reference to their article, and each
 * video is also wrapped in a StyledBlock kept in a parallel list.
 */
package app.articles.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.analytics.customprofiles.Profile;
import com.evsanor.pressreader.android.core.layout.ArticleSource;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog.HomeFeedItem;
import app.catalog.Issue;
import app.catalog.IssuePage;
import app.catalog.ImageInfo;
import app.catalog.RelatedLink;
import app.catalog.Relation;
import app.catalog.StyledBlock;
import app.catalog.TextNode;
import app.catalog.WeightedTag;

import json.JsonHelper;
import checks.NullChecks;
import commentmodel.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ArticleParser {
    /**
     * Returns a new Article on each call and only reads the given object.
     */
    public static Article parseArticle(JsonObject json) {
        // Payload with capitalized keys
        if (json.has("Id")) {
            Article article = new Article();
            // The capitalized Id goes into title while ArticleId goes into articleId. ArticleId
            // must be present because getAsString is called on the lookup result directly.
            article.title = json.get("Id").getAsString();
            article.articleId = json.get("ArticleId").getAsString();
            if (json.has("ArticleType")) {
                // ArticleType 1 marks a summary-only article. Any other value, such as 0 or 2,
                // gives false, and a missing key leaves the Article default.
                article.summaryOnly = json.get("ArticleType").getAsInt() == 1;
            }
            JsonElement id = json.get("Title");
            if (id != null && !id.isJsonNull()) {
                article.sectionBlock = new TextNode(id);
            }
            JsonElement byline = json.get("Byline");
            if (byline != null && !byline.isJsonNull()) {
                article.bylineBlock = new TextNode(byline);
            }
            JsonElement link = json.get("Uid");
            if (link != null && !link.isJsonNull()) {
                article.slug = link.getAsString();
            }
            JsonElement issueElement = json.get("Issue");
            if (issueElement != null && !issueElement.isJsonNull()) {
                article.source = Issue.fromJson(issueElement.getAsJsonObject());
            }
            // lines is replaced with a fresh list. Blocks must exist, and a non-array Blocks value
            // such as a plain string stops parsing with a RuntimeException.
            article.lines = new ArrayList();
            JsonElement text = json.get("Blocks");
            if (text.isJsonArray()) {
                Iterator it = text.getAsJsonArray().iterator();
                while (it.hasNext()) {
                    article.lines.add(new TextNode((JsonElement) it.next()));
                }
            } else {
                throw new RuntimeException("Article without text not supported!");
            }
            JsonElement videos = json.get("Videos");
            // videos and videoBlocks are sized to the array and filled together, so index i of
            // each list refers to the same video.
            if (videos != null && videos.isJsonArray()) {
                Iterator it3 = videos.getAsJsonArray().iterator();
                JsonArray jSArray = videos.getAsJsonArray();
                article.videos = new ArrayList(jSArray.size());
                article.videoBlocks = new ArrayList(jSArray.size());
                while (it3.hasNext()) {
                    ImageInfo info = new ImageInfo(((JsonElement) it3.next()).getAsJsonObject());
                    article.videos.add(info);
                    article.videoBlocks.add(new StyledBlock(info));
                }
            }
            JsonElement images = json.get("Images");
            if (images != null && images.isJsonArray()) {
                Iterator it4 = images.getAsJsonArray().iterator();
                while (it4.hasNext()) {
                    // Each parsed image points back to this article through its issue field before
                    // it is added to article.images.
                    CatalogItem item = CatalogItem.CatalogItemParser.parse(((JsonElement) it4.next()).getAsJsonObject());
                    item.issue = article;
                    article.images.add(item);
                }
            }
            JsonElement subtitle = json.get("Subtitle");
            if (!(subtitle == null || subtitle.isJsonNull())) {
                article.subtitle = new TextNode(subtitle);
            }
            JsonElement annotation = json.get("Annotation");
            if (!(annotation == null || annotation.isJsonNull())) {
                article.annotation = new TextNode(annotation);
            }
            JsonElement related = json.get("Related");
            if (!(related == null || related.isJsonNull() || !related.isJsonArray())) {
                JsonArray relatedArray = related.getAsJsonArray();
                // An empty Related array leaves related and relatedArticles unset. relatedArticles
                // is created empty, and this method never fills it.
                if (relatedArray.size() > 0) {
                    article.related = new ArrayList<>();
                    article.relatedArticles = new ArrayList<>();
                    for (int i = 0; i < relatedArray.size(); i++) {
                        article.related.add(new HomeFeedItem(relatedArray.get(i).getAsJsonObject()));
                    }
                }
            }
            JsonElement socialInfo = json.get("SocialInfo");
            // The condition walks SocialInfo down to its Bookmarks array, reusing socialInfo for
            // each step. The block is skipped if any level is missing or has the wrong type.
            if (!(socialInfo == null || !socialInfo.isJsonObject() ||
                    (socialInfo = socialInfo.getAsJsonObject().get("Bookmarks")) == null || !socialInfo.isJsonArray())) {
                JsonArray jSArray2 = socialInfo.getAsJsonArray();
                article.bookmarkLabels = new HashSet<>(jSArray2.size());
                for (int i2 = 0; i2 < jSArray2.size(); i2++) {
                    // Only the Name of each bookmark's first label is kept, and bookmarks with no
                    // labels are skipped. The set drops repeated names, so two bookmarks with the
                    // same label give one entry.
                    socialInfo = jSArray2.get(i2).getAsJsonObject().get("Labels");
                    if (!(socialInfo == null || !socialInfo.isJsonArray() ||
                            socialInfo.getAsJsonArray().size() <= 0)) {
                        JsonObject jSObject = socialInfo.getAsJsonArray().get(0).getAsJsonObject();
                        article.bookmarkLabels.add(jSObject.get("Name").getAsString());
                    }
                }
            }
            // These counters are read unconditionally, so Rate, HateItVotes, LikeItVotes,
            // CurrentUserVote and PostsCount must all be present.
            article.rate = json.get("Rate").getAsDouble();
            article.dislikes = json.get("HateItVotes").getAsInt();
            article.likes = json.get("LikeItVotes").getAsInt();
            article.userVote = json.get("CurrentUserVote").getAsInt();
            article.commentCount = json.get("PostsCount").getAsInt();
            if (json.has("BookmarkId") && !json.get("BookmarkId").isJsonNull()) {
                article.bookmarkId = json.get("BookmarkId").getAsString();
            }
            JsonElement pageName = json.get("PageName");
            // A page is built only when PageName is present. Page wins over PageNumber and Section
            // wins over SectionName; if neither number key exists, pageNumber keeps the IssuePage
            // default.
            if (!(pageName == null || pageName.isJsonNull())) {
                article.page = new IssuePage();
                article.page.pageLabel = pageName.getAsString();
                if (json.has("Page")) {
                    article.page.pageNumber = json.get("Page").getAsInt();
                } else if (json.has("PageNumber")) {
                    article.page.pageNumber = json.get("PageNumber").getAsInt();
                }
                if (json.has("Section")) {
                    article.page.section = json.get("Section").getAsString();
                } else if (json.has("SectionName")) {
                    article.page.section = json.get("SectionName").getAsString();
                }
            }
            // Only a positive ContinuedFromPage creates continuedFromPage, and
            // ContinuedFromPageName is then required. A value of 0 leaves the field unset.
            if (json.has("ContinuedFromPage") && json.get("ContinuedFromPage").getAsInt() > 0) {
                article.continuedFromPage = new IssuePage();
                article.continuedFromPage.pageNumber = json.get("ContinuedFromPage").getAsInt();
                article.continuedFromPage.pageLabel = json.get("ContinuedFromPageName").getAsString();
            }
            // Language sets both sourceName and dateText, and OriginalLanguage below then
            // overrides dateText alone. For example, Language "en" with OriginalLanguage "fr"
            // gives sourceName "en" and dateText "fr".
            if (json.has("Language") && json.get("Language").isJsonPrimitive()) {
                String lang = json.get("Language").getAsString();
                article.sourceName = lang;
                article.dateText = lang;
            }
            if (json.has("OriginalLanguage") && json.get("OriginalLanguage").isJsonPrimitive()) {
                article.dateText = json.get("OriginalLanguage").getAsString();
            }
            if (json.has("Source")) {
                // Source is mapped onto ArticleSource by Gson reflection, while the camel-case
                // path uses ArticleSource.fromJson instead.
                article.articleSource = new Gson().fromJson(json.get("Source"), ArticleSource.class);
            }
            if (json.has("Comment") && !json.get("Comment").isJsonNull()) {
                // Comment must be an object when present and not null. A missing Posts array
                // leaves comments unset.
                JsonArray postsArray = json.getAsJsonObject("Comment").getAsJsonArray("Posts");
                if (postsArray != null) {
                    article.comments = new ArrayList<>(postsArray.size());
                    Iterator it11 = postsArray.iterator();
                    while (it11.hasNext()) {
                        article.comments.add(new Comment(((JsonElement) it11.next()).getAsJsonObject()));
                    }
                }
            }
            if (json.has("AnalyticProfiles") && !json.get("AnalyticProfiles").isJsonNull()) {
                JsonArray profilesArray = json.getAsJsonArray("AnalyticProfiles");
                article.analyticProfiles = new ArrayList<>(profilesArray.size());
                Iterator it12 = profilesArray.iterator();
                while (it12.hasNext()) {
                    article.analyticProfiles.add(Profile.ProfileParser.parse(((JsonElement) it12.next()).getAsJsonObject()));
                }
            }
            // SimilarsCount is required too. Tags, links and restrictions are then filled by the
            // shared helpers using capitalized paths.
            article.similarsCount = json.get("SimilarsCount").getAsInt();
            parseTags(json, "Classification.Tags", article);
            parseLinks(json, "Links", article);
            JsonElement restrictions = json.get("Restrictions");
            if (!(restrictions == null || !restrictions.isJsonObject())) {
                parseRestrictions(restrictions.getAsJsonObject(), article);
            }
            return article;
        }
        // Payload with camel-case keys
        Article article = new Article();
        // The single id fills articleId, title and slug alike, so all three are null when id is
        // missing.
        String id = JsonHelper.getString(json, "id", null);
        article.articleId = id;
        article.title = id;
        article.slug = id;
        String title = JsonHelper.getString(json, "title", null);
        if (title != null) {
            article.sectionBlock = new TextNode(title);
        }
        String author = JsonHelper.getString(json, "author", null);
        if (author != null) {
            article.bylineBlock = new TextNode(author);
        }
        String subtitle = JsonHelper.getString(json, "subtitle", null);
        if (subtitle != null) {
            article.subtitle = new TextNode(subtitle);
        }
        JsonObject issueJson = JsonHelper.getObject(json, "issue");
        if (issueJson != null) {
            article.source = Issue.fromJson(issueJson);
        }
        JsonObject publication = JsonHelper.getObject(json, "publication");
        if (publication != null) {
            article.articleSource = ArticleSource.fromJson(publication);
        }
        // Images are indexed by their id so that image paragraphs further down can attach
        // captions. If two images share an id, the later one replaces the earlier in the map and
        // receives the caption.
        HashMap<String, CatalogItem> imagesById = new HashMap<>();
        JsonArray imagesArray = JsonHelper.getArray(json, "images");
        if (imagesArray != null) {
            for (JsonElement element : imagesArray) {
                String imageId = JsonHelper.getString(element, "id", null);
                CatalogItem item = CatalogItem.CatalogItemParser.parse(element.getAsJsonObject());
                item.issue = article;
                article.images.add(item);
                imagesById.put(imageId, item);
            }
        }
        // These three lists are created here on every call, so they are non-null even when there
        // are no paragraphs or videos.
        article.lines = new ArrayList();
        article.videos = new ArrayList();
        article.videoBlocks = new ArrayList();
        JsonArray paragraphs = JsonHelper.getArray(json, "paragraphs");
        String shortContent = JsonHelper.getString(json, "shortContent", null);
        if (paragraphs != null) {
            for (JsonElement element : paragraphs) {
                String type = JsonHelper.getString(element, "type", null);
                // Only text and title paragraphs become lines; apart from image captions, other
                // paragraph types are ignored.
                if ("text".equals(type) || "title".equals(type)) {
                    article.lines.add(new TextNode(element));
                } else if ("image".equals(type)) {
                    // Image paragraphs only carry the caption of an image listed above
                    String imageId = JsonHelper.getString(element, "imageId", null);
                    if (imageId != null) {
                        CatalogItem item = imagesById.get(imageId);
                        String caption = JsonHelper.getString(element, "caption", null);
                        // A caption is set only when both the image and the caption text exist, so
                        // an unknown imageId changes nothing.
                        if (item != null && caption != null) {
                            item.caption = new TextNode(caption);
                        }
                    }
                }
            }
        } else if (shortContent != null) {
            // Without paragraphs, shortContent becomes the single line; with neither, lines stays
            // empty.
            article.lines.add(new TextNode(shortContent));
        }
        // summaryOnly depends only on whether paragraphs is present. An article with shortContent
        // and no paragraphs is summary-only, and so is one with neither.
        article.summaryOnly = paragraphs == null;
        JsonArray videosArray = JsonHelper.getArray(json, "videos");
        if (videosArray != null) {
            for (JsonElement element : videosArray) {
                ImageInfo info = new ImageInfo(element.getAsJsonObject());
                article.videos.add(info);
                article.videoBlocks.add(new StyledBlock(info));
            }
        }
        JsonArray relatedArray = JsonHelper.getArray(json, "related");
        if (relatedArray != null && relatedArray.size() > 0) {
            article.related = new ArrayList<>();
            article.relatedArticles = new ArrayList<>();
            for (int i = 0; i < relatedArray.size(); i++) {
                article.related.add(new HomeFeedItem(relatedArray.get(i).getAsJsonObject()));
            }
        }
        // A missing rate becomes 0.0, and missing votes leave dislikes, likes and userVote at
        // their Article defaults.
        JsonElement rate = JsonHelper.getElement(json, "rate");
        article.rate = rate != null ? rate.getAsDouble() : 0.0;
        JsonObject votes = JsonHelper.getObject(json, "votes");
        if (votes != null) {
            article.dislikes = JsonHelper.getInt(votes, "dislikes", 0);
            article.likes = JsonHelper.getInt(votes, "likes", 0);
            article.userVote = JsonHelper.getInt(votes, "userVote", 0);
        }
        article.commentCount = JsonHelper.getInt(json, "comments.count", 0);
        // The page is read from inside the issue object, not from the article root.
        JsonObject pageJson = JsonHelper.getObject(issueJson, "page");
        if (pageJson != null) {
            article.page = new IssuePage();
            article.page.pageLabel = JsonHelper.getString(pageJson, "name", null);
            article.page.pageNumber = JsonHelper.getInt(pageJson, "number", 0);
        }
        article.sourceName = JsonHelper.getString(json, "language", null);
        // originalLanguage falls back to language. For example, {"language":"de"} alone gives "de"
        // for both sourceName and dateText.
        article.dateText = JsonHelper.getString(json, "originalLanguage", article.sourceName);
        JsonArray profilesArray = JsonHelper.getArray(json, "analyticProfiles");
        if (profilesArray != null) {
            article.analyticProfiles = new ArrayList<>(profilesArray.size());
            for (JsonElement element : profilesArray) {
                article.analyticProfiles.add(Profile.ProfileParser.parse(element.getAsJsonObject()));
            }
        }
        article.similarsCount = JsonHelper.getInt(json, "similars.count", 0);
        parseTags(json, "classification.tags", article);
        parseLinks(json, "links", article);
        JsonElement restrictions = json.get("restrictions");
        if (restrictions != null && restrictions.isJsonObject()) {
            parseRestrictions(restrictions.getAsJsonObject(), article);
        }
        // The issue falls back to the article's original language
        Issue issue = article.source;
        // Only an issue without its own language takes dateText, and only when dateText is not
        // null.
        if (issue != null && issue.language == null) {
            String originalLanguage = article.dateText;
            if (originalLanguage != null) {
                issue.language = originalLanguage;
            }
        }
        // A missing access value defaults to 2.
        article.access = JsonHelper.getInt(json, "access", 2);
        return article;
    }

    /**
     * Replaces article.relatedLinks with a new list, which is empty when no array is found;
     * non-object entries are skipped.
     */
    public static void parseLinks(JsonObject data, String path, Article article) {
        ArrayList<RelatedLink> links = new ArrayList<>();
        JsonArray linksArray = JsonHelper.getArray(data, path);
        if (linksArray != null) {
            Iterator it = linksArray.iterator();
            while (it.hasNext()) {
                JsonElement linkElement = (JsonElement) it.next();
                if (linkElement.isJsonObject()) {
                    JsonObject json = linkElement.getAsJsonObject();
                    NullChecks.checkParameter(json, "json");
                    Relation fromCurrent = Relation.Unknown;
                    // rel defaults to the name of Relation.Unknown. The relation changes only when
                    // rel equals Continuation's value, so any other string keeps Unknown.
                    String rel = JsonHelper.getFromKeys(json, fromCurrent.name(), "Rel", "rel");
                    Relation relation = Relation.Continuation;
                    if (NullChecks.areEqual(rel, relation.getValue())) {
                        fromCurrent = relation;
                    }
                    // Href falls back to an empty string while Text falls back to null.
                    // Capitalized and lower-case keys are both passed for each field.
                    String href = JsonHelper.getFromKeys(json, "", "Href", "href");
                    NullChecks.checkExpression(href, "getFromKeys(json, String.EMPTY, \"Href\", \"href\")");
                    String str = JsonHelper.getFromKeys(json, null, "Text", "text");
                    NullChecks.checkExpression(str, "getFromKeys(json, null, \"Text\", \"text\")");
                    links.add(new RelatedLink(href, str, fromCurrent,
                            JsonHelper.getFromKeys(json, null, "Type", "type"),
                            JsonHelper.getFromKeys(json, null, "Title", "title")));
                }
            }
        }
        article.relatedLinks = links;
    }

    /**
     * Only CommentsDisabled is read; a missing or null value leaves article.restrictions
     * unchanged. article.restrictions must already exist.
     */
    public static void parseRestrictions(JsonObject restrictions, Article article) {
        JsonElement valueElement = restrictions.get("CommentsDisabled");
        if (valueElement != null && !valueElement.isJsonNull()) {
            article.restrictions.commentsDisabled = valueElement.getAsBoolean();
        }
    }

    /**
     * Replaces article.weightedTags with a new list, which is empty when no tag array is found.
     */
    public static void parseTags(JsonObject data, String tagsPath, Article article) {
        ArrayList<WeightedTag> tags = new ArrayList<>();
        JsonArray tagsArray = JsonHelper.getArray(data, tagsPath);
        if (tagsArray != null) {
            for (JsonElement element : tagsArray) {
                if (element.isJsonObject()) {
                    JsonObject tagJson = element.getAsJsonObject();
                    NullChecks.checkParameter(tagJson, "json");
                    int id = JsonHelper.getIntFromKeys(tagJson, 0, "id", "Id");
                    String displayName = JsonHelper.getFromKeys(tagJson, null, "displayName", "DisplayName");
                    double weight = 0.0;
                    String[] strArr = {"weight", "Weight"};
                    int i = 0;
                    // First non-zero weight wins
                    while (true) {
                        // "weight" is tried before "Weight". {"weight":0,"Weight":0.7} gives 0.7,
                        // {"weight":0.5,"Weight":0.9} gives 0.5, and when both are missing or zero
                        // the weight stays 0.0.
                        if (i >= 2) {
                            break;
                        }
                        JsonElement weightElement = JsonHelper.getElement(tagJson, strArr[i]);
                        if (weightElement != null) {
                            weight = weightElement.getAsDouble();
                        }
                        if (weight != 0.0) {
                            break;
                        }
                        i++;
                    }
                    WeightedTag tag = null;
                    // A tag needs a non-zero id and a display name; one with id 0 or no
                    // displayName is dropped.
                    if (!(id == 0 || displayName == null)) {
                        tag = new WeightedTag(id, displayName, weight);
                    }
                    if (tag != null) {
                        tags.add(tag);
                    }
                }
            }
        }
        article.weightedTags = tags;
    }
}
