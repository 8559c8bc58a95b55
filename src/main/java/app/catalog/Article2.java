package app.catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;
import android.view.ViewGroup;

import logging.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A media region of a page (video, audio, image gallery, web view), parsed from the issue's
 * mediaRegions and kept in the layout file as JSON (see LayoutSerializer).
 */
public class Article2 {
    /** Stored by ordinal in layout files: append new values only. */
    public enum MediaType {
        none,
        image,
        imageGallery,
        video,
        youtube,
        audio,
        webView
    }

    public enum MediaRefType {
        Image,
        ImageGallery,
        Audio,
        WebView,
        VideoUrl,
        YouTubeId
    }

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([\\w-]{11})");
    private static final Set<String> requiredPaths = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static final Paint placeholderPaint = new Paint();

    static {
        placeholderPaint.setColor(0x40000000);
        placeholderPaint.setStyle(Paint.Style.FILL);
    }

    public String name;
    public String path;
    public String basePath = "";
    public List<String> paths;
    public String url;
    public String videoId;
    public String caption;
    public String credit;
    public MediaType mediaType = MediaType.none;
    public int flags;
    public int index;
    public int pageNumber;
    public Bounds size;
    public Bounds bounds;
    public Bounds layoutRect;
    public String xmlPrefix;
    public String thumbnail;
    public String videoUrl;
    public String webViewUrl;
    public List<String> galleryLinks;

    public Article2() {
    }

    /** Reads a region back from its layout-file JSON. */
    public Article2(JsonObject json) {
        pageNumber = json.get("page_number").getAsInt();
        layoutRect = Bounds.parse(json.get("layout_rect").getAsString());
        size = layoutRect;
        bounds = layoutRect;
        xmlPrefix = getString(json, "xml_prefix");
        thumbnail = getString(json, "thumbnail");
        videoUrl = getString(json, "video_url");
        webViewUrl = getString(json, "web_view_url");
        url = videoUrl != null ? videoUrl : webViewUrl;
        int type = json.has("media_type") ? json.get("media_type").getAsInt() : 0;
        mediaType = type >= 0 && type < MediaType.values().length ? MediaType.values()[type] : MediaType.none;
        if (json.has("gallery_links")) {
            galleryLinks = new ArrayList<>();
            for (JsonElement link : json.getAsJsonArray("gallery_links")) {
                galleryLinks.add(link.getAsString());
            }
        }
    }

    private static String getString(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public final void putIfNotNull(JsonObject json, String key, String value) {
        if (value != null) {
            json.addProperty(key, value);
        }
    }

    /** A region shown in a web view is opened outside the page. */
    public boolean isExternal() {
        return mediaType == MediaType.webView || webViewUrl != null;
    }

    /** Draws the region's placeholder over its frame on the page. */
    public void draw(Canvas canvas, float scale, RectF frame) {
        canvas.drawRect(frame, placeholderPaint);
    }

    /** Removes views this region placed in the parent; a plain region places none. */
    public void detach(ViewGroup parent) {
    }

    /** True when the click was handled by the region itself; a plain region handles none. */
    public boolean handleClick(ViewGroup parent) {
        return false;
    }

    /** Lays out views this region placed; a plain region places none. */
    public void updateLayout() {
    }

    /** The reader page this region was last shown on (set when the reader shows it). */
    public int page;

    /** True while the region's media plays; a plain region plays none. */
    public boolean isPlaying() {
        return false;
    }

    /** Brings back the region's views after the reader's layout changed. */
    public void resume() {
        updateLayout();
    }

    /** Closes the region's media on back; true when it was open and is now closed. */
    public boolean close(ViewGroup parent) {
        return false;
    }

    /** Records a resource path the media needs (downloaded with the media). */
    public static void addPath(String path) {
        if (path != null && path.length() > 0) {
            requiredPaths.add(path);
        }
    }

    /** The 11-character video id of a YouTube URL, or null for other URLs. */
    public static String extractYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    /** Fills the URLs a region is played or shown from, from its video id where they are missing. */
    public static void normalize(Article2 article) {
        if (article.mediaType == MediaType.youtube && article.videoId != null) {
            if (article.url == null) {
                article.url = "https://www.youtube.com/watch?v=" + article.videoId;
            }
        } else if (article.url == null) {
            article.url = article.videoId;
        }
        if (article.videoUrl == null && (article.mediaType == MediaType.video || article.mediaType == MediaType.youtube
                || article.mediaType == MediaType.audio)) {
            article.videoUrl = article.url;
        }
        if (article.galleryLinks == null && article.paths != null) {
            article.galleryLinks = new ArrayList<>(article.paths);
        }
    }

    /** Drops the parse state of a media region once its panels are read. */
    public static void cleanUp(Article2 media) {
        if (media != null) {
            media.paths = null;
            media.path = null;
        }
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Collects the media regions of one page: each mediaRegion names a media file whose panels
     * refer to the content (a video id or URL, or a mediaContent file beside it).
     */
    public static final class MediaContentHolder {
        public final File dir;
        public Article2 media;
        public Article2 article;
        public MediaRefType refType;
        public String refId;
        public List<Article2> articles;

        public MediaContentHolder(File dir, Element region) {
            this.dir = dir;
            region.setStartElementListener(attributes -> {
                media = new Article2();
                media.name = attributes.getValue("name");
                article = new Article2();
            });
            region.getChild("name").setEndTextElementListener(body -> media.name = body);
            region.getChild("bounds").setEndTextElementListener(new ElementTextListener(this, 0));
            region.setEndElementListener(new MediaXmlEndListener(this, dir));
        }

        /** Parses dir/name with root; a missing file parses nothing. */
        public void parseXml(File dir, String name, RootElement root) {
            File file = new File(dir.isDirectory() ? dir : dir.getParentFile(), name);
            if (!file.exists()) {
                return;
            }
            try (InputStream in = new FileInputStream(file)) {
                Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
            } catch (Exception e) {
                Logger.logError(e);
            }
        }

        /** Adds the current content, placed at its region's bounds, to the page's articles. */
        public void finish() {
            if (article == null) {
                return;
            }
            if (media != null && media.bounds != null) {
                article.size = media.bounds;
                article.bounds = media.bounds;
                article.layoutRect = media.bounds;
            }
            if (articles == null) {
                articles = new ArrayList<>();
            }
            article.index = articles.size();
            articles.add(article);
            article = new Article2();
        }
    }
}
