/*
 * Stops Glide's load into an ImageView through the request manager of the given context, so a
 * reused view drops its earlier image.
 */
package app.thumbnail;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Helpers for image views that Glide loads into.
 */
public final class ImageViews {
    private ImageViews() {
    }

    /** Cancels a pending load into the view and frees its image. */
    public static void clear(Context context, ImageView view) {
        Glide.with(context).clear(view);
    }
}
