/*
 * An end-element listener run when the layout element closes. It hands the parsed pages to the
 * layout and then either saves the parser's media regions to the file, on a fresh parse, or reads
 * them back from the file onto the pages when fromFile is set. The file holds a JSON array of
 * strings, each string being one region's serialized JSON object, and the read side parses twice
 * to match.
 */
package app.catalog;

import android.sax.EndElementListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;

import app.di3.AppComponent;
import streams.StreamUtils;
import logging.Logger;
import app.solrofen.PageParser;

public final class LayoutSerializer implements EndElementListener {
    public final IssueLayout layout;
    public final PageParser pages;
    public final boolean fromFile;
    public final File file;

    public LayoutSerializer(IssueLayout layout, PageParser pages, boolean fromFile, File file) {
        this.layout = layout;
        this.pages = pages;
        this.fromFile = fromFile;
        this.file = file;
    }

    @Override
    public final void end() {
        // the parsed pages move from the parser to the layout
        layout.pages = pages.pages;

        // Clears the parser's reference, so only the layout holds the page list.
        pages.pages = null;

        if (!this.fromFile) {
            LinkedList mediaRegions = pages.mediaRegions;
            // No file is written when the region list is null or empty.
            if (mediaRegions != null && mediaRegions.size() > 0) {
                JSONArray array = new JSONArray();
                for (Article2 region : (LinkedList<Article2>) pages.mediaRegions) {
                    JsonObject json = new JsonObject();
                    json.addProperty("page_number", Integer.valueOf(region.pageNumber));
                    Bounds rect = region.layoutRect;
                    // The rectangle is stored as "x y width height", separated by spaces.
                    json.addProperty("layout_rect", rect.x + " " + rect.y + " " + rect.width + " " + rect.height);
                    region.putIfNotNull(json, "xml_prefix", region.xmlPrefix);
                    region.putIfNotNull(json, "thumbnail", region.thumbnail);
                    region.putIfNotNull(json, "video_url", region.videoUrl);
                    region.putIfNotNull(json, "web_view_url", region.webViewUrl);
                    // The media type is stored by ordinal, so reordering that enum changes what
                    // saved files mean.
                    json.addProperty("media_type", Integer.valueOf(region.mediaType.ordinal()));
                    if (region.galleryLinks != null) {
                        JsonArray links = new JsonArray();
                        for (String link : region.galleryLinks) {
                            links.add(link);
                        }
                        json.add("gallery_links", links);
                    }
                    // Each object is added as a string, not as a nested object; this is why the
                    // read branch calls getAsString before parsing again.
                    array.put(json.toString());
                }
                StreamUtils.writeString(array.toString(), file);
            }
        } else try {
            JsonParser parser = new JsonParser();
            JsonArray regions = parser.parse(StreamUtils.readStream(new FileInputStream(file)).toString())
                                                    .getAsJsonArray();
            for (JsonElement element : regions) {
                Article2 region = new Article2(parser.parse(element.getAsString())
                                                      .getAsJsonObject());
                // pageNumber counts from 1, so it is reduced by one to index the list. A page
                // number out of range throws, and the catch below handles it.
                IssuePage page = layout.pages.get(region.pageNumber - 1);
                if (page.articles == null) page.articles = new ArrayList<>();
                if (region.isExternal()) {
                    // External regions are stored in the navigator's wrapped form instead of as
                    // raw regions.
                    page.articles.add(AppComponent.getInstance().navigator.wrap(region));
                    continue;
                }
                page.articles.add(region);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
