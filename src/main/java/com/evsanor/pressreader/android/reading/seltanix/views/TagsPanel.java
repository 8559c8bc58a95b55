/*
 * Turns a list of tags into one Material chip each. A chip tap first notifies the Listener, then
 * posts a TagsPanelRunnable built from the panel and that tag, so the runnable runs after the
 * click has been handled.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import app.catalog.WeightedTag;
import app.seltanix.scroll.TagsPanelRunnable;

/** The tags of an article, one chip each; a tap on a tag opens its section. */
public class TagsPanel extends ChipGroup {

    public interface Listener {
        void onTagSelected(WeightedTag tag);
    }

    public interface OnTagSelectedListener extends Listener {
    }

    public interface OnTagClickListener {
        void onTagClick(WeightedTag tag);
    }

    /**
     * Read at tap time, so it may be set before or after setTags.
     */
    public Listener listener;
    public OnTagClickListener tagClickListener;

    public TagsPanel(Context context) {
        this(context, null);
    }

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    /** Takes the article's tags: weighted tags, or plain names (which have no id). */
    public final void setTags(List<?> tags) {
        // Chips are always cleared first; a null list leaves the panel empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (Object value : tags) {
            // Anything that is not a WeightedTag is wrapped with its String.valueOf text and zero
            // numeric fields, so a null entry shows as "null".
            final WeightedTag tag = value instanceof WeightedTag ? (WeightedTag) value : new WeightedTag(0, String.valueOf(value), 0.0);
            Chip chip = new Chip(getContext());
            chip.setText(tag.name);
            chip.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagSelected(tag);
                }
                post(new TagsPanelRunnable(this, tag));
            });
            addView(chip);
        }
    }
}
