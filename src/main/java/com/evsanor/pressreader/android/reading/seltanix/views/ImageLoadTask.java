/*
 * Pairs an image view with the placeholder shown in its place, wrapping both in a Target that a
 * Listener owns. The constructor builds both objects at once, so listener.owner always holds the
 * two views given.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.view.View;
import android.widget.ImageView;

/**
 * A drawable load for an image shown behind a placeholder: the listener's owner holds the image
 * view and its placeholder, and the loaded drawable is put into the image on the main thread
 * (app.callbacks.UiTask kind 2), which hides the placeholder.
 */
public final class ImageLoadTask {
    public final Listener listener;

    /**
     * Both views are stored as given; null is not checked.
     */
    public ImageLoadTask(ImageView imageView, View placeholderView) {
        this.listener = new Listener(new Target(imageView, placeholderView));
    }

    public static final class Listener {
        public final Target owner;

        public Listener(Target owner) {
            this.owner = owner;
        }
    }

    /** The image view and the placeholder shown until the drawable arrives. */
    public static final class Target {
        public final ImageView imageView;
        public final View placeholderView;

        public Target(ImageView imageView, View placeholderView) {
            this.imageView = imageView;
            this.placeholderView = placeholderView;
        }
    }
}
