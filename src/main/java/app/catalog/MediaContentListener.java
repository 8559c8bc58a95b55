/*
 * A start-tag listener for a content element. It creates an Article2, stores it as the holder's
 * current article, and copies name, caption, credit, thumbnail and url from the attributes. The
 * media type comes from the holder's refType. Article2.normalize then fills the derived URLs, and
 * holder.finish places the content at the region's bounds and appends it. refType and refId on the
 * holder must be set before the tag starts.
 */
package app.catalog;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Starts the content of a media panel (a mediaContent file): a new region of the panel's kind,
 * filled from the tag's attributes and added to the page at once.
 */
public final class MediaContentListener implements StartElementListener {
    public final Article2.MediaContentHolder holder;

    public MediaContentListener(Article2.MediaContentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void start(Attributes attributes) {
        Article2 article = new Article2();
        holder.article = article;
        article.name = attributes.getValue("name");
        article.caption = attributes.getValue("caption");
        article.credit = attributes.getValue("credit");
        article.thumbnail = attributes.getValue("thumbnail");
        // For example, refId 42 gives the basePath mediaContent_42/.
        article.basePath = "mediaContent_" + holder.refId + "/";
        String url = attributes.getValue("url");
        if (url != null) {
            // Only spaces are escaped; for example, my clip.mp4 becomes my%20clip.mp4.
            article.url = url.replace(" ", "%20");
        }
        switch (holder.refType) {
            case Image:
                article.mediaType = Article2.MediaType.image;
                break;
            case ImageGallery:
                article.mediaType = Article2.MediaType.imageGallery;
                break;
            case Audio:
                article.mediaType = Article2.MediaType.audio;
                break;
            case WebView:
                article.mediaType = Article2.MediaType.webView;
                // Web views keep the same URL in url and webViewUrl, so isExternal is true for
                // them.
                article.webViewUrl = article.url;
                break;
            // VideoUrl and YouTubeId both land here and become video; normalize then copies url
            // into videoUrl.
            default:
                article.mediaType = Article2.MediaType.video;
        }
        Article2.normalize(article);
        holder.finish();
    }
}
