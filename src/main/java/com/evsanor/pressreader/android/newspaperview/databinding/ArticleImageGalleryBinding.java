/*
 * Looks up the gallery layout's pager, playback controls and dialog views by id once, when bind
 * wraps an inflated root, and keeps them as fields.
 */
package com.evsanor.pressreader.android.newspaperview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * View binding of layout article_image_gallery. The dialog background and the close button exist
 * only in some layout variants, so they may be null.
 */
public final class ArticleImageGalleryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ViewPager articleGallery;
    public final View playbackControlBar;
    public final View playbackControlPrev;
    public final View playbackControlNext;
    public final View playbackControlPlay;
    public final View dialogBackground;
    public final View ivClose;

    /**
     * No lookup is checked, so any field except rootView is null when the inflated layout lacks
     * that id.
     */
    private ArticleImageGalleryBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.articleGallery = rootView.findViewById(R.id.article_gallery);
        this.playbackControlBar = rootView.findViewById(R.id.playback_control_bar);
        this.playbackControlPrev = rootView.findViewById(R.id.playback_control_prev);
        this.playbackControlNext = rootView.findViewById(R.id.playback_control_next);
        this.playbackControlPlay = rootView.findViewById(R.id.playback_control_play);
        this.dialogBackground = rootView.findViewById(R.id.dialog_background);
        this.ivClose = rootView.findViewById(R.id.iv_close);
    }

    /**
     * Returns the same object as articleGallery.
     */
    public ViewPager getPager() {
        return articleGallery;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ArticleImageGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params. The root is
        // then added by hand, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.article_image_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ArticleImageGalleryBinding bind(View root) {
        // The root must be a FrameLayout. Any other view makes the cast throw ClassCastException.
        return new ArticleImageGalleryBinding((FrameLayout) root);
    }
}
