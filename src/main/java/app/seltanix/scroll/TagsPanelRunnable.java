/*
 * Runnable that, when run, passes a captured WeightedTag to the TagsPanel's tag click listener.
 */
package app.seltanix.scroll;

import app.catalog.WeightedTag;

import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;

public final class TagsPanelRunnable implements Runnable {

    public final TagsPanel tagsPanel;

    public final WeightedTag tag;

    public TagsPanelRunnable(TagsPanel tagsPanel, WeightedTag tag) {
        this.tagsPanel = tagsPanel;
        this.tag = tag;
    }

    @Override
    public final void run() {
        TagsPanel tagsPanel = this.tagsPanel;
        WeightedTag tag = this.tag;
        // The listener is read at run time, not at construction, so one set or cleared in between
        // is used; with none set, the tag is dropped.
        TagsPanel.OnTagClickListener clickListener = tagsPanel.tagClickListener;
        if (clickListener != null) {
            clickListener.onTagClick(tag);
        }
    }

}
