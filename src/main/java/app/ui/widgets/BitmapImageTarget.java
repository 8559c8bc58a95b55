package app.ui.widgets;

import android.graphics.Bitmap;

/**
 * Receiver for a decoded bitmap.
 */
public interface BitmapImageTarget {
    void setViewImageBitmap(Bitmap bitmap);
}
