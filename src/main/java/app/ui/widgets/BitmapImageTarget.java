package app.ui.widgets;

import android.graphics.Bitmap;

/**
 * Receiver for a decoded bitmap.
 */
public interface BitmapImageTarget {
    /** Returns whether the bitmap was taken; if not, the caller sets it on the ImageView itself. */
    boolean setViewImageBitmap(Bitmap bitmap);
}
