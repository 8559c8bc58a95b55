/*
 * Shows a cover image that fills the view and keeps its aspect ratio, and stores the loader and
 * size of the last load so refresh can repeat it. The loader does the image work; this view only
 * sizes itself and passes its image view and size on. release drops the loader, so refresh does
 * nothing until the next bind or load.
 */
package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The cover of one newspaper issue, sized by its cell and filled by a loader that knows where the
 * image comes from (a publication, a gifted issue).
 */
public class NewspaperThumbnailView extends FrameLayout {

    /** Fills the cover image of a thumbnail of the given size. */
    public interface Loader {
        void load(NewspaperThumbnailView view, ImageView image, int width, int height);
    }

    public final ImageView imageView;
    public Loader loader;
    public int itemWidth;
    public int itemHeight;

    public NewspaperThumbnailView(Context context) {
        this(context, null);
    }

    public NewspaperThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Sizes the cell to width x height and loads the cover through options. */
    public void bind(int width, int height, Loader options) {
        load(width, height, options);
    }

    public void load(int width, int height, Loader loader) {
        this.loader = loader;
        itemWidth = width;
        itemHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view not yet in a parent has no layout params, so plain ones with the given size are
        // set; otherwise the size is written into the existing ones. Example: bind(120, 180,
        // loader) stores 120 x 180 and calls loader.load(this, imageView, 120, 180).
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
        }
        refresh();
    }

    /** Loads the cover again with the current loader and size. */
    public void refresh() {
        if (loader != null) {
            loader.load(this, imageView, itemWidth, itemHeight);
        }
    }

    /** Drops the loader and the image, so a recycled view shows no stale cover. */
    public void release() {
        loader = null;
        imageView.setImageDrawable(null);
    }
}
