/*
 * Builds a flat view of one article for display and playback from one of three inputs: nothing (a
 * blank placeholder), a catalog Article with an optional cid, or an XML node with its issue. The
 * Article path derives a headline, bounds, an audio URL resolved through IssueLoader, the widest
 * usable picture, and a section title, thumbnail and date from its source. The XML path reads the
 * same values from attributes and blocks on the masthead fetch for the thumbnail. Only topic is
 * non-final.
 */
package app.reader;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import app.catalog.Article;
import app.catalog.Bounds;
import app.catalog.CatalogItem;
import app.catalog.TextNode;
import app.catalog3.Publication;
import app.eventloop.IssueLoader;
import app.util.DeviceUtils;
import xml.XmlNode;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Article of an issue visible by the user.
 */
public final class ArticleInfo
{
    /** The article id */
    public final String articleId;
    public final String articleKey;
    public final String articleIdLong;
    public final String title;
    public final Bounds bounds;
    public final String audioUrl;
    public final String pictureUrl;
    public final Rect pictureSize;
    public final Article articleData;
    public final Article article;
    public final String regionId;
    /** page number */
    public final int pageNumber;

    public final String sectionTitle;

    public String topic;
    public final String thumbnail;
    public final Date date;

    /** An empty article, shown in place of radio data that is not an article. */
    public ArticleInfo()
    {
        // Text fields become empty strings, but regionId, thumbnail, pictureSize, the article
        // references and date are null.
        this.articleId = this.articleKey = this.articleIdLong = this.title = this.audioUrl = this.pictureUrl = this.sectionTitle = "";
        this.bounds = new Bounds(0, 0, 0, 0);
        this.pictureSize = null;
        this.articleData = this.article = null;
        this.regionId = this.thumbnail = null;
        this.pageNumber = 0;
        this.date = null;
    }

    @SuppressLint("CheckResult")
    public ArticleInfo(String cid, Article article)
    {
        // The slug is preferred over the long id, and this must stay before the audio lookup,
        // which reads articleId.
        this.articleId = article.slug != null ? article.slug : article.getLongArticleId();
        this.articleKey = article.getLongArticleId();
        this.articleIdLong = article.getLongArticleId();
        TextNode title = article.getPrimaryBlock(true);
        this.title = title != null && title.text != null ? title.text : "";
        Rect rect = article.getBounds(true);
        // Bounds takes x, y, width and height, so Rect(10, 20, 110, 70) gives Bounds(10, 20, 100,
        // 50) and a 100x50 pictureSize at the origin; without a rect, bounds are zero and the size
        // is null.
        this.bounds = rect != null ? new Bounds(rect.left, rect.top, rect.width(), rect.height()) : new Bounds(0, 0, 0, 0);
        this.pictureSize = rect != null ? new Rect(0, 0, rect.width(), rect.height()) : null;
        String audioUrl = "";
        // Audio is only resolved when there is a cid; a null result, or any exception (which is
        // logged), leaves the URL empty.
        if (cid != null)
        {
            try
            {
                audioUrl = IssueLoader.resolveRegion(cid, articleId, article.source != null ? article.source.language : null);
                if (audioUrl == null) audioUrl = "";
            }
            catch (Exception e)
            {
                timber.log.Timber.e(e);
            }
        }
        this.audioUrl = audioUrl;

        CatalogItem pictureItem = article.catalogItem;
        // An explicit article.catalogItem is used as is; only without one is a picture chosen from the
        // candidates.
        if (pictureItem == null)
        {
            LinkedList items = new LinkedList();
            if (article.primaryImages != null)
            {
                items.addAll(article.primaryImages);
            }

            // Primary images come first, and only a strictly wider image replaces the pick, so a
            // primary image wins among images of equal width.
            items.addAll(article.getImageInfos());

            // pick the widest image with a sensible aspect ratio
            int maxWidth = 0;
            Iterator itr = items.iterator();
            while (itr.hasNext())
            {
                CatalogItem item = (CatalogItem) itr.next();
                if (item.size != null)
                {
                    int max = Math.max(item.size.height, item.size.width);
                    int min = Math.min(item.size.height, item.size.width);
                    // Ratio is long side over short side: 800x600 gives 1.33 and is kept, 1600x200
                    // gives 8 and exceeds the limit of 7, and a zero side gives 0, which is
                    // rejected.
                    float ratio = max != 0 && min != 0 ? max * 1.0F / min : 0.0F;
                    if (ratio != 0.0F && !(ratio > 7.0F) && item.size.width > maxWidth)
                    {
                        pictureItem = item;
                        maxWidth = item.size.width;
                    }
                }
            }
        }

        // No chosen item, or a null built URL, yields an empty string.
        String pictureUrl = pictureItem != null ? pictureItem.buildUrl() : null;
        this.pictureUrl = pictureUrl != null ? pictureUrl : "";
        this.pageNumber = article.page == null ? 0 : article.page.pageNumber;
        this.regionId = article.getLongArticleId();
        this.articleData = article;
        this.article = article;
        String sectionTitle = article.source != null ? article.source.getTitle() : null;
        this.sectionTitle = sectionTitle != null ? sectionTitle : "";
        this.topic = article.getFeedName();
        // Cover width is 24 density-independent pixels, for example 48 at density 2.0.
        this.thumbnail = article.source != null ? article.source.getCoverUrl((int) (24 * DeviceUtils.density)) : null;
        // Date prefers the source's date, then the article source's creation time, else null.
        this.date = article.source != null ? article.source.getDate() : article.articleSource != null ? article.articleSource.getCreated() : null;
    }

    public ArticleInfo(XmlNode xmlNode, Publication issue, Date issueDate)
    {
        this.articleId = xmlNode.getAttribute("article-id");
        this.articleIdLong = xmlNode.getAttribute("article-id-long");
        this.articleKey = xmlNode.getAttribute("article-key");
        this.title = xmlNode.getAttribute("title");
        this.bounds = new Bounds(xmlNode.getAttribute("article-x"), xmlNode.getAttribute("article-y"),
                xmlNode.getAttribute("article-width"), xmlNode.getAttribute("article-height"));
        this.audioUrl = xmlNode.getAttribute("article-audio-url");
        this.pictureUrl = xmlNode.getAttribute("picture-url") == null ? "" : xmlNode.getAttribute("picture-url");

        // The size is set only when both dimensions are present, and a non-numeric value makes
        // parseInt throw.
        if (xmlNode.getAttribute("picture-width") != null
                && xmlNode.getAttribute("picture-height") != null)
        {
            this.pictureSize = new Rect(0, 0, Integer.parseInt(xmlNode.getAttribute("picture-width")),
                    Integer.parseInt(xmlNode.getAttribute("picture-height")));
        }
        else
        {
            this.pictureSize = null;
        }

        // These attributes must hold integers: a missing or non-numeric one makes Integer.parseInt
        // throw NumberFormatException out of the constructor.
        Integer.parseInt(xmlNode.getAttribute("user-vote"));
        Integer.parseInt(xmlNode.getAttribute("like-it-votes"));
        Integer.parseInt(xmlNode.getAttribute("hate-it-votes"));
        this.pageNumber = Integer.parseInt(xmlNode.getAttribute("page-number"));
        this.regionId = xmlNode.getAttribute("article-id-long");
        this.articleData = null;
        this.article = null;
        // The XML path has no section name of its own, so it uses the issue title, or empty when
        // there is none.
        this.sectionTitle = issue != null && issue.title != null ? issue.title : "";
        // blockingGet is called directly here, so this waits for the masthead image to load.
        this.thumbnail = issue != null && issue.masthead != null ? MastheadInfo.MastheadImageLoader.fetchImage(issue.masthead.whiteImageId, (int) (24 * DeviceUtils.density)).blockingGet() : null;
        this.date = issueDate;
    }
}
