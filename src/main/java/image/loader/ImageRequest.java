/*
 * Base for request descriptions that build a Glide bitmap request for a view. clone gives a
 * shallow copy carrying showPlaceholder and sampleSize, or null if cloning fails.
 */
package image.loader;

import android.graphics.Bitmap;
import android.view.View;

import logging.Logger;

public abstract class ImageRequest implements Cloneable {

    public boolean showPlaceholder = true;
    public int sampleSize;

    public abstract com.bumptech.glide.RequestBuilder<Bitmap> createBitmapRequest(View aView);

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(e);
        }
        return null;
    }
}
