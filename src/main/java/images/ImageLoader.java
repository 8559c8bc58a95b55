/*
 * Stores the Context passed at construction in a public final field and keeps no other state.
 */
package images;

import android.content.Context;

/** The image loader the data component provides, one per app, bound to the application context. */
public final class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
