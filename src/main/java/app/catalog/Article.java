/*
 * Holds one article of a publication (metadata, layout bounds, images, votes, collection ids and
 * text) and follows the chain of continued articles linked by the previous and next locators.
 * loadText reads the text lines once from a zip entry, plus a soft-hyphenated copy when a sibling
 * ".h" entry exists. The line, summary, thumbnail, section-block, image and headline getters then
 * gather from every article that getRelatedArticles returns, earliest first. Several getters cache
 * the first value they find in the chain (thumbnailCache, secondaryThumbnailCache,
 * primaryBlockCache, summaryCache), and nothing in this class clears those caches. ids and
 * collections are one shared set.
 */
package app.catalog;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.di3.AppComponent;

import streams.StreamUtils;

import commentmodel.Comment;
import content.PageSet;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Single article from the publication.
 */
public final class Article implements Cloneable {
    public String prefix = "";

    public String title;
    public String subheadline;
    public String byline;
    public String dateText;
    public String textPath;

    /**
     * Serves as the article's primary block: getPrimaryBlock returns it, buildSlug appends its
     * text, and getBounds adds the bounds of its children.
     */
    public TextNode sectionBlock;
    public TextNode subheadBlock;
    public TextNode bylineBlock;
    
    public double weight;
    public float score;

    public String customName;
    public boolean stale;

    /**
     * Searched in order by findSelectedRegion.
     */
    public ArrayList<Comment> comments;

    /**
     * True only when the app config enables the paywall, the issue is missing or not free, and
     * restrictions.commentsDisabled is false. When the config disables the paywall the result is
     * false whatever the issue says.
     */
    public final boolean isPaywalled() {
        if (AppComponent.getInstance().getConfig().paywall.enabled) {
            Issue issue = this.source;
            // A null source or a null issue counts the same as a paid issue.
            if ((issue == null || issue.getIssue() == null || !this.source.getIssue().isFree) && !this.restrictions.commentsDisabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null until loadText runs. Once it is non-null, loadText treats the text as loaded, even when
     * loading failed partway.
     */
    public List<TextNode> lines;
    /**
     * Left null unless loadText reads the text. It is the very same list as lines when the zip has
     * no ".h" entry.
     */
    public List<TextNode> hyphenatedLines;

    /**
     * Loads the article text from the zip entry named by textPath, one TextNode per non-blank
     * line. If a textPath + ".h" entry exists, it also builds hyphenatedLines by putting a soft
     * hyphen at each offset that entry lists.
     */
    public final void loadText(ZipFile zip) {
        try {
            // Check outside the lock so that later calls return without synchronizing.
            if (this.lines != null) {
                return;
            }

            synchronized (this) {
                // Checked again under the lock, because another thread may have loaded the text
                // while this one waited.
                if (this.lines != null) {
                    return;
                }

                // Assigned before the textPath check, so an article with no text path still counts
                // as loaded and keeps an empty list.
                this.lines = new ArrayList<>();
                if (this.textPath == null || this.textPath.length() == 0) {
                    return;
                }

                ZipEntry entry = zip.getEntry(this.textPath);

                InputStream is = zip.getInputStream(entry);
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(isr);
                String readString;

                try {
                    while ((readString = bufferedReader.readLine()) != null) {
                        // Whitespace-only lines are dropped, so the hyphen offsets below index the
                        // text without them.
                        if (!TextUtils.isEmpty(readString.trim())) {
                            this.lines.add(new TextNode(readString));
                        }
                    }
                } finally {
                    StreamUtils.closeQuietly(bufferedReader);
                    StreamUtils.closeQuietly(isr);
                    StreamUtils.closeQuietly(is);
                }

                DataInputStream dataInputStream = null;
                try {
                    entry = zip.getEntry(this.textPath + ".h");
                    // With no hyphen data, both lists share the plain lines.
                    if (entry == null) {
                        this.hyphenatedLines = this.lines;
                        return;
                    }

                    // Rejoins the kept lines with CRLF, so the hyphen offsets count two characters
                    // per line break.
                    StringBuilder sb = new StringBuilder();
                    for (TextNode line : this.lines) {
                        sb.append(line);
                        sb.append("\r\n");
                    }
                    String all = sb.toString();

                    dataInputStream = new DataInputStream(new BufferedInputStream(zip.getInputStream(entry)));

                    // The ".h" entry lists little-endian 16-bit offsets where soft hyphens go
                    int pos = 0;
                    // Each offset takes two bytes, so an entry of 10 bytes yields 5 offsets.
                    long len = entry.getSize() / 2;
                    sb = new StringBuilder();
                    for (int i = 0; i < len; i++) {
                        int skip = (Short.reverseBytes(dataInputStream.readShort()) & 0xFFFF);
                        // Offsets that lie below the current position or past the end are skipped.
                        // Example: all = "abcd\r\nef\r\n" with offsets 2 and 7 gives "ab", a soft
                        // hyphen, "cd\r\ne", a soft hyphen, then "f\r\n".
                        if (skip >= pos && skip <= all.length()) {
                            sb.append(all.substring(pos, skip));
                            sb.append('\u00AD'); // soft hyphen
                            pos = skip;
                        }
                    }
                    if (pos < all.length()) {
                        sb.append(all.substring(pos));
                    }

                    // Splitting the hyphenated text on line breaks again gives one node per
                    // original non-blank line.
                    this.hyphenatedLines = new ArrayList<>();
                    BufferedReader sbReader = new BufferedReader(new StringReader(sb.toString()));

                    try {
                        while ((readString = sbReader.readLine()) != null) {
                            if (!TextUtils.isEmpty(readString.trim())) {
                                this.hyphenatedLines.add(new TextNode(readString));
                            }
                        }
                    } finally {
                        StreamUtils.closeQuietly(sbReader);
                    }
                } finally {
                    StreamUtils.closeQuietly(dataInputStream);
                }
            }
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }

    public TextNode thumbnail;
    public TextNode thumbnailCache;
    public List<String> tags;
    public List<WeightedTag> weightedTags = new ArrayList<>();
    public HashSet tagSet;
    /**
     * The same set object that collections points to, so every setter below changes both.
     */
    public HashSet ids = new HashSet<>();
    public List<RelatedLink> relatedLinks = new ArrayList<>();

    /**
     * Replaces the ids with the "id" string of each element. Each element must be a JSON object
     * that has an "id" member.
     */
    public final void setIdsFromJson(JsonArray validFor) {
        ids.clear();
        for (JsonElement element : validFor) {
            JsonObject object = element.getAsJsonObject();
            String id = object.get("id").getAsString();
            ids.add(id);
        }
    }

    /** Replaces the collection ids from the server's "collections" array of {"id": ...} objects. */
    public final void setCollections(JsonArray array) {
        collections.clear();
        for (JsonElement element : array) {
            collections.add(element.getAsJsonObject().get("id").getAsString());
        }
    }

    /**
     * Replaces the ids with the ids of the given page sets; an empty list leaves the set empty and
     * hasIds false.
     */
    public final void setIds(List<PageSet> validFor) {
        ids.clear();
        for (PageSet pageSet : validFor) {
            ids.add(pageSet.id);
        }
    }

    /**
     * The section block borrowed from a related article by getPrimaryBlock.
     */
    public TextNode primaryBlockCache;

    /**
     * Its commentsDisabled flag turns off the paywall check in isPaywalled.
     */
    public Restrictions restrictions = new Restrictions();

    public int index;

    public IssueLayout issueLayout;

    @Deprecated
    public String legacyText;

    public com.evsanor.pressreader.android.core.layout.ArticleSource articleSource;

    public CatalogItem catalogItem;

    public List<CatalogItem> images = new ArrayList<>();

    /** Where the reader left the article's text; 0 is the top. */
    public int scrollPosition;

    /** The plain text of the article as loaded with its details. */
    public String textContent;

    /** The text blocks of the article as loaded with its details. */
    public List<TextNode> blocks;

    /** The languages the article can be read in, as loaded with its details. */
    public List<app.download.ArticleOptions.Language> translations;

    public JsonElement rawJson;

    /**
     * Links to the neighbouring parts of a continued article; getRelatedArticles follows them.
     */
    public ArticleLocator next;
    public ArticleLocator previous;

    /**
     * The issue the article came from. It supplies the paywall's free flag and, when articleSource
     * is null, the source name and date.
     */
    public Issue source;

    public int layoutVersion = 2;

    public final boolean isLayoutV2() {
        return layoutVersion == 2;
    }

    public TextNode secondaryThumbnail;
    public TextNode secondaryThumbnailCache;
    public ArrayList<HomeFeedItem> feedItems;
    public ArrayList extras;
    public ArrayList attachments;
    public ArrayList mediaItems;
    public ArrayList extraItems;
    public com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection feedSection;

    /**
     * Also updates the section of every feed item present now; feed items added later keep their
     * own section.
     */
    public final void setFeedSection(com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection feedSection) {
        this.feedSection = feedSection;
        if (this.feedItems != null) {
            for (HomeFeedItem item : this.feedItems) {
                item.section = feedSection;
            }
        }
    }

    public int flags;
    public IssuePage issuePage;
    public IssuePage fallbackPage;

    public LayoutSlot slot;

    public boolean visible = true;

    public boolean primary;

    public int width;
    public int height;
    public int resolution;

    public String articleId;

    /** The article's long id (as opposed to its slug). */
    public final String getLongArticleId() {
        return articleId;
    }

    /** The id the article is fetched and cached under (v1/articles/{id}). */
    public final String getId() {
        return articleId;
    }

    /**
     * getLongArticleId, getId and getKey all return articleId.
     */
    public final String getKey() {
        return articleId;
    }

    public final TextNode getByline() {
        return bylineBlock;
    }

    public final TextNode getAnnotation() {
        return annotation;
    }

    /**
     * Counts from commentCount, not from the comments list.
     */
    public final boolean hasComments() {
        return commentCount > 0;
    }

    public String slug;
    public boolean summaryOnly;
    public TextNode subtitle;
    public TextNode annotation;
    public TextNode copyright;
    /** The reader's access to the article, as the server reports it; changed by onAccessChanged. */
    public int access;
    public ArrayList<ImageInfo> videos;
    public ArrayList<StyledBlock> videoBlocks;
    public ArrayList<HomeFeedItem> related;
    public ArrayList<Article> relatedArticles;
    public HashSet<String> bookmarkLabels;
    public String bookmarkId;
    /** The product an article is sold under; replaced when the issue reports a new one for it. */
    public String productId;
    /** Set when the article title is among the highlighted titles; its related group gets inHighlight. */
    public boolean highlighted;
    public boolean inHighlight;
    public double rate;
    public int likes;
    public int dislikes;
    public int userVote;
    public int commentCount;
    public int similarsCount;
    public IssuePage page;
    public IssuePage continuedFromPage;
    public String sourceName;
    /**
     * The ids of the collections holding the article: the very set of ids (setIds, setIdsFromJson,
     * hasIds), under the name the collections dialog and the save toggles use.
     */
    public final HashSet<String> collections = ids;
    public HashSet<String> collectionNames;
    public String collectionChangeId;
    public ArrayList<com.evsanor.pressreader.android.core.analytics.customprofiles.Profile> analyticProfiles;

    /**
     * Returns the plain (not hyphenated) line nodes of the whole chain of continued articles.
     * Articles whose text is not loaded add nothing.
     */
    public final List getAllTextLines() {

        List<TextNode> nodes = new ArrayList<>();
        List<Article> related = getRelatedArticles(true, true);

        for (Article article : related) {
            if (article.lines != null) {
                nodes.addAll(article.lines);
            }
        }

        return nodes;
    }

    /**
     * Returns the text of each line across this article and, as asked, the articles before and
     * after it. With preferHyphenated, an article without hyphenated lines uses its plain lines
     * instead.
     */
    public final List<String> collectLines(boolean includePrevious, boolean includeNext, boolean preferHyphenated) {
        List<String> result = new ArrayList<>();
        List<Article> related = getRelatedArticles(includePrevious, includeNext);

        for (Article article : related) {

            List<TextNode> lines = preferHyphenated ? article.hyphenatedLines : null;

            if (lines == null) {
                lines = article.lines;
            }

            if (lines == null) {
                continue;
            }

            for (TextNode node : lines) {
                result.add(node.text);
            }
        }

        return result;
    }


    /**
     * Returns the own section block when it has text, or when includeRelated is false. Otherwise
     * it returns the first section block with text found in the chain, cached after it is found.
     */
    public final TextNode getPrimaryBlock(boolean includeRelated) {
        if ((this.sectionBlock == null || TextUtils.isEmpty(sectionBlock.text)) && includeRelated) {
            // If no article in the chain has one, the cache stays null and the chain is searched
            // again on the next call.
            if (primaryBlockCache == null) {
                List<Article> related = getRelatedArticles(true, true);
                for (Article article : related) {
                    if (article.sectionBlock != null && !TextUtils.isEmpty(article.sectionBlock.text)) {
                        primaryBlockCache = article.sectionBlock;
                        break;
                    }
                }
            }
            return primaryBlockCache;
        }
        return sectionBlock;
    }

    public final boolean hasIds() {
        return ids.size() > 0;
    }

    /**
     * A non-empty customName takes precedence over title.
     */
    public final String getTitleOrHeadline() {
        return !TextUtils.isEmpty(customName) ? customName : this.title;
    }

    /** Sets the votes, in the order of the vote replies: the reader's own vote, likes, dislikes. */
    public final void setSize(int width, int height, int res) {
        this.userVote = width;
        this.likes = height;
        this.dislikes = res;
    }

    /**
     * Builds the chain in reading order: previous articles are put at the front and next ones at
     * the end. Example: from B with A before it and C after it, the result is [A, B, C].
     */
    public final List<Article> getRelatedArticles(boolean includePrevious, boolean includeNext) {
        List<Article> result = new ArrayList<>();
        Article article = this;

        result.add(article);

        if (includePrevious) {
            while (article.previous != null) {
                article = article.previous.findArticle();
                // Stops at a locator that finds no article, or at one already in the list, so a
                // cycle of links cannot loop forever.
                if (article == null || result.contains(article)) {
                    break;
                }
                result.add(0, article);
            }
        }

        article = this;
        if (includeNext) {
            while (article.next != null) {
                article = article.next.findArticle();
                if (article == null || result.contains(article)) {
                    break;
                }
                result.add(article);
            }
        }

        return result;
    }

    /**
     * Same walk as getAllTextLines, but returns the line strings.
     */
    public final List<String> getAllLines() throws IOException {

        List<String> result = new ArrayList<>();
        List<Article> allArticles = getRelatedArticles(true, true);

        for (Article article : allArticles) {
            List<TextNode> lines = article.lines;
            if (lines == null) {
                continue;
            }

            for (TextNode line : lines) {
                result.add(line.text);
            }
        }

        return result;
    }

    /**
     * super.clone gives a shallow copy, so the lists, sets and linked objects are shared with the
     * original.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            timber.log.Timber.e(e);
        }
        return null;
    }

    /**
     * Also shallow; the caches are copied as they are.
     */
    public final Article copy() {
        try {
            return (Article) super.clone();
        } catch (CloneNotSupportedException e) {
            timber.log.Timber.e(e);
        }
        return null;
    }

    /**
     * Returns the own thumbnail when it has text. Otherwise it returns the first thumbnail with
     * text found in the chain, cached once found; the result is null if there is none.
     */
    public final TextNode getThumbnail() {
        if (thumbnail != null && !TextUtils.isEmpty(thumbnail.text)) {
            return thumbnail;
        }

        if (thumbnailCache == null) {
            List<Article> articles = getRelatedArticles(true, true);
            for (Article article : articles) {
                if (article.thumbnail != null
                        && !TextUtils.isEmpty(article.thumbnail.text)) {
                    thumbnailCache = article.thumbnail;
                    break;
                }
            }
        }

        return thumbnailCache;
    }

    /**
     * Returns null for a null or empty list. Otherwise it starts from the first rectangle and
     * grows it to cover each of the others.
     */
    public static Rect unionRects(List<Bounds> bounds) {
        if (bounds == null || bounds.isEmpty()) {
            return null;
        }
        Rect result = null;
        for (Bounds bounds1 : bounds) {
            if (result == null) {
                result = bounds1.toRect();
            } else {
                result.union(bounds1.toRect());
            }
        }
        return result;
    }

    public final ArrayList<Bounds> bounds = new ArrayList<>();

    /**
     * Covers the article's own bounds and, with includeRelated, the bounds of the section block's
     * children. Either side may be null, and the result is null only when both are.
     */
    public final Rect getBounds(boolean includeRelated) {
        Rect rect = unionRects(bounds);
        if (includeRelated && sectionBlock != null) {
            Rect rect1 = unionRects(sectionBlock.children);
            if (rect == null) {
                rect = rect1;
            } else if (rect1 != null) {
                rect.union(rect1);
            }
        }
        return rect;
    }

    /**
     * Uses the title or custom name of the earliest article in the chain, which is this article
     * when it has no previous article.
     */
    public final String getDisplayName() {
        List<Article> related = getRelatedArticles(true, true);
        Article primary = related.get(0);
        if (primary != null) {
            return primary.getTitleOrHeadline(); // first article name
        }
        return getTitleOrHeadline();
    }

    /** The annotation; with includeRelated, the first one found along the chain of continued articles. */
    public final TextNode getTextNode(boolean includeRelated) {
        // With includeRelated it returns getThumbnail's chain lookup; without it, the own
        // thumbnail.
        return includeRelated ? getThumbnail() : thumbnail;
    }

    public final void setVotes(int userVote, int likes, int dislikes) {
        this.userVote = userVote;
        this.likes = likes;
        this.dislikes = dislikes;
    }

    /**
     * Same lookup and caching as getThumbnail, but for secondaryThumbnail.
     */
    public final TextNode getSecondaryThumbnail() {

        if (secondaryThumbnail != null && !TextUtils.isEmpty(secondaryThumbnail.text)) {
            return secondaryThumbnail;
        }

        if (secondaryThumbnailCache == null) {
            List<Article> articles = getRelatedArticles(true, true);
            for (Article article : articles) {
                if (article.secondaryThumbnail != null
                        && !TextUtils.isEmpty(article.secondaryThumbnail.text)) {
                    secondaryThumbnailCache = article.secondaryThumbnail;
                    break;
                }
            }
        }

        return secondaryThumbnailCache;
    }

    /**
     * A name set by setFeedName takes precedence over the feed section's name; the result is null
     * when neither is set.
     */
    public final String getFeedName() {
        return flowFeedName != null ? flowFeedName : feedSection != null ? feedSection.name : null;
    }

    /** The feed a flow showed this article in; it takes the place of the section's name. */
    public String flowFeedName;

    public final void setFeedName(String feedName) { this.flowFeedName = feedName; }

    /** The summed length of the text lines, counted once by the flow's reading map. */
    public float textLength;

    public final String getIssueId() { return source != null ? source.getId() : null; }

    public final String getIssueDate() { return getDateString(); }

    /**
     * 0 when the article has no page.
     */
    public final int getPageNumber() { return page != null ? page.pageNumber : 0; }

    public List<CatalogItem> imageInfos;
    public List<CatalogItem> primaryImages;
    public CatalogItem headerImage;

    /**
     * Otherwise it collects the images of the whole chain, in chain order.
     */
    public final List<CatalogItem> getImageInfos() {
        // A list set on the article (a translation's images) stands in for the layout's images.
        if (imageInfos != null) {
            return imageInfos;
        }
        List<CatalogItem> result = new ArrayList<>();
        List<Article> articles = getRelatedArticles(true, true);

        for (Article article : articles) {
            if (article.images == null || article.images.isEmpty()) {
                continue;
            }

            for (CatalogItem imageItem : article.images) {
                // Items without a size are left out.
                if (imageItem != null && imageItem.size != null) {
                    result.add(imageItem);
                }
            }
        }

        return result;
    }

    public String summaryCache;

    /**
     * Built once from the plain lines of this article and the articles after it, never from
     * earlier ones, then cached.
     */
    public final String getSummary() {
        if (summaryCache == null) {
            List<String> lines = collectLines(false, true, false);
            StringBuilder summary = new StringBuilder();

            // Lines are added until the text reaches 700 characters, so the last line can take it
            // past that. Example: 650 characters plus an 80-character line gives 731, plus the
            // added line breaks.
            for (int i = 0; summary.length() < 700 && i < lines.size(); i++) {
                String line = lines.get(i);
                if (!line.isEmpty()) {
                    summary.append(line);
                    summary.append("\n");
                }
            }

            summaryCache = summary.toString();
        }
        return summaryCache;
    }

    /**
     * Returns the first comment whose author's profile the current user follows, or null.
     */
    public final Comment findSelectedRegion() {
        if (comments != null) {
            for (Comment comment : this.comments) {
                if (comment.profile != null && comment.profile.isFollowedByCurrentUser) {
                    return comment;
                }
            }
        }

        return null;
    }

    /**
     * Prefers the article source's channel id, then the issue's source name, and otherwise returns
     * an empty string.
     */
    public final String getSourceName() {
        if (articleSource != null) {
            return articleSource.getChannelId();
        } else if (source != null) {
            return source.getSourceName();
        }

        return "";
    }

    /**
     * Prefers the article source's creation date in yyyyMMdd form, then the issue's date string,
     * and otherwise returns an empty string.
     */
    public final String getDateString() {
        if (articleSource != null) {
            return articleSource.formatCreated("yyyyMMdd", Locale.US);
        } else if (source != null) {
            return source.getDateString();
        }

        return "";
    }

    /**
     * Builds "source/date/" followed by the section text, cut to 100 characters.
     */
    public final String buildSlug() {
        String prefix = "";
        try {
            if (articleSource != null) {
                prefix = String.format("%s/%s/", articleSource.getChannelId(), articleSource.formatCreated("yyyyMMdd", Locale.US));
            } else if (source != null) {
                prefix = String.format("%s/%s/", source.getSourceName(), source.getDateString());
            }
        } catch (Exception ex) {
            timber.log.Timber.w(ex, "Article slug", new Object[0]);
        }

        // A null section block adds no section text.
        String slug = new StringBuilder(prefix).append(sectionBlock == null ? "" : sectionBlock.text).toString();
        if (slug.length() > 100) {
            return slug.substring(0, 100);
        }
        return slug;
    }

    /**
     * Returns the title of the first article in the chain flagged primary, otherwise the title of
     * the earliest article.
     */
    public final String getHeadline() {
        List<Article> articles = getRelatedArticles(true, true);

        for (Article article : articles) {
            if (article.primary) {
                return article.title;
            }
        }

        return articles.get(0).title;
    }

    /** The search query whose matches are highlighted in the text, and the highlight options; null when opened without a search. */
    public String highlightQuery;
    public Object highlightOptions;

    /** Whether the whole article may be read: it is not behind the paywall. */
    public final boolean isAccessible() {
        return !isPaywalled();
    }
}
