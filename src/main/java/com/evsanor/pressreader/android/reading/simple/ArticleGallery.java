/*
 * A ViewPager over an article's images that keeps one caption-visibility flag shared by all pages
 * and works out the pixel size to load the images at.
 */
package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.ViewPager;

/**
 * The full-screen gallery of an article's images, one page per image. A tap hides or shows the
 * caption overlay of every page at once.
 */
public class ArticleGallery extends ViewPager {

    /** Whether the caption and byline overlay is hidden; shared by all pages. */
    public boolean dataHidden;

    public ArticleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size (px) images are loaded at: the longer side of the gallery, or of the screen before layout. */
    public static int getImageSize(ArticleGallery gallery) {
        // Example: a 1080 x 1920 gallery gives 1920; before layout both sides are 0, so the screen
        // metrics are used instead, e.g. 1440 x 3040 gives 3040.
        int size = Math.max(gallery.getWidth(), gallery.getHeight());
        if (size > 0) {
            return size;
        }
        DisplayMetrics metrics = gallery.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
