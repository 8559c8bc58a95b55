/*
 * Turns a newspaper details JSON response into the data a bookmark page-set card needs, then binds
 * the card. It reads the reading direction and the name from the "Newspaper" object and picks a
 * masthead image id according to the current theme. It then builds a sized PNG image URL and calls
 * the holder's bindPageSet with the page set, listener and layout manager captured at
 * construction.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;

import app.catalog3.Publication;
import app.di3.AppComponent;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;
import images.ImageBaseUrl;
import content.PageSet;
import io.reactivex.functions.Consumer;
import json.JsonHelper;
import kotlin.jvm.internal.Intrinsics;
import text.StringBuilderHelper;

import java.util.regex.Pattern;

/**
 * Stores the holder and binding arguments so they are still available when the asynchronous
 * response arrives.
 */
public final class MastheadConsumer implements Consumer {
    public final BookmarkViewHolder holder;
    public final PageSet pageSet;
    public final FeedActionListener listener;
    public final PageSizeSelector layoutManager;

    public MastheadConsumer(BookmarkViewHolder bookmarkViewHolder, PageSet pageSet, FeedActionListener feedActionListener, PageSizeSelector pageSizeSelector) {
        this.holder = bookmarkViewHolder;
        this.pageSet = pageSet;
        this.listener = feedActionListener;
        this.layoutManager = pageSizeSelector;
    }

    @Override
    public final void accept(Object obj) {
        BookmarkViewHolder bookmarkViewHolder = this.holder;
        PageSet pageSet = this.pageSet;
        FeedActionListener feedActionListener = this.listener;
        PageSizeSelector pageSizeSelector = this.layoutManager;
        // The value must be a JSON object with a "Newspaper" member. If that member,
        // "IsRightToLeft" or "Name" is absent, Gson's get returns null and the chained call
        // throws, so the card is not bound by this consumer.
        JsonElement jsonElement = (JsonElement) obj;
        Intrinsics.checkNotNullParameter(bookmarkViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(feedActionListener, "$listener");
        Intrinsics.checkNotNullParameter(pageSizeSelector, "$articlePreviewLayoutManager");
        JsonObject asJsonObject = jsonElement.getAsJsonObject().get("Newspaper").getAsJsonObject();
        boolean asBoolean = asJsonObject.get("IsRightToLeft").getAsBoolean();
        String asString = asJsonObject.get("Name").getAsString();
        // The masthead height is read in pixels from a dimension resource and later sent as the
        // height query value.
        int mastheadHeight = bookmarkViewHolder.statusView.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        AppComponent instance = AppComponent.getInstance();
        Context context = bookmarkViewHolder.statusView.getContext();
        // The theme check takes an Activity; when the status view's context is not one, null is
        // passed.
        boolean isDarkTheme = instance.preferences().isDarkTheme(context instanceof Activity ? (Activity) context : null);
        // Each masthead URL is the base URL, then the image id, then this suffix, then a height
        // parameter. With image id m1 and a height of 96, the part after the base URL is
        // m1?encoding=png&height=96.
        String pngSuffix = "?encoding=png";
        String mastheadUrl = null;
        // A dark theme prefers the white masthead, otherwise the color one comes first
        if (isDarkTheme) {
            Pattern pattern = Publication.SCHEDULE_PATTERN;
            // Both capitalized and camel-case key spellings are passed for the object and both
            // ids, so responses in either form are read.
            JsonObject mastheads = JsonHelper.optObject(asJsonObject, "Mastheads", "mastheads");
            // Without a Mastheads object, or with neither image id present, mastheadUrl stays null
            // and the card is still bound, just without a masthead image.
            if (mastheads != null) {
                String colorImageId = JsonHelper.optString(mastheads, null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonHelper.optString(mastheads, null, "WhiteImageId", "whiteImageId");
                if (whiteImageId != null) {
                    StringBuilder sb = new StringBuilder();
                    StringBuilderHelper.appendAll(sb, ImageBaseUrl.source().getValue().baseUrl, whiteImageId, pngSuffix);
                    mastheadUrl = sb.append(String.format("&height=%s", mastheadHeight)).toString();
                } else if (colorImageId != null) {
                    StringBuilder sb2 = new StringBuilder();
                    StringBuilderHelper.appendAll(sb2, ImageBaseUrl.source().getValue().baseUrl, colorImageId, pngSuffix);
                    mastheadUrl = sb2.append(String.format("&height=%s", mastheadHeight)).toString();
                }
            }
        } else {
            Pattern pattern = Publication.SCHEDULE_PATTERN;
            JsonObject mastheads = JsonHelper.optObject(asJsonObject, "Mastheads", "mastheads");
            if (mastheads != null) {
                String colorImageId = JsonHelper.optString(mastheads, null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonHelper.optString(mastheads, null, "WhiteImageId", "whiteImageId");
                if (colorImageId != null) {
                    StringBuilder sb3 = new StringBuilder();
                    StringBuilderHelper.appendAll(sb3, ImageBaseUrl.source().getValue().baseUrl, colorImageId, pngSuffix);
                    mastheadUrl = sb3.append(String.format("&height=%s", mastheadHeight)).toString();
                } else if (whiteImageId != null) {
                    StringBuilder sb4 = new StringBuilder();
                    StringBuilderHelper.appendAll(sb4, ImageBaseUrl.source().getValue().baseUrl, whiteImageId, pngSuffix);
                    mastheadUrl = sb4.append(String.format("&height=%s", mastheadHeight)).toString();
                }
            }
        }
        // The page set is checked only after parsing, so a null page set fails right before
        // binding.
        Intrinsics.checkNotNullExpressionValue(pageSet, "pageSet");
        bookmarkViewHolder.bindPageSet(pageSet, asString, mastheadUrl, asBoolean, feedActionListener, pageSizeSelector);
    }
}
