/*
 * Success path for the issue-info request in PageSetViewHolder.bind. It reads
 * Newspaper.IsRightToLeft from the JSON response and binds the page set in that direction, using
 * the listener and layout manager captured at construction.
 */
package app.feed;

import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import com.google.gson.JsonElement;
import content.PageSet;
import io.reactivex.functions.Consumer;
import java.util.Objects;

public final class RightToLeftConsumer implements Consumer {
    public final PageSetViewHolder owner;
    public final PageSet pageSet;
    public final FeedActionListener listener;
    public final PageSizeSelector layoutManager;

    public RightToLeftConsumer(PageSetViewHolder pageSetViewHolder, PageSet pageSet, FeedActionListener feedActionListener, PageSizeSelector pageSizeSelector) {
        this.owner = pageSetViewHolder;
        this.pageSet = pageSet;
        this.listener = feedActionListener;
        this.layoutManager = pageSizeSelector;
    }

    @Override
    public final void accept(Object obj) {
        PageSetViewHolder this_run = this.owner;
        PageSet pageSet = this.pageSet;
        FeedActionListener listener = this.listener;
        PageSizeSelector layoutManager = this.layoutManager;
        JsonElement jsonElement = (JsonElement) obj;
        Objects.requireNonNull(this_run);
        // A response without the "Newspaper" object or its "IsRightToLeft" member makes this chain
        // throw, and the card is then not bound by this consumer.
        this_run.bindPageSet(pageSet, jsonElement.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean(), listener, layoutManager);
    }
}
