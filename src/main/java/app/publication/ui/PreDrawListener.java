/*
 * Delays a thumbnail request until the view is about to draw, when layout has given it a real
 * width. ThumbnailLoader registers this listener after tagging the view with the newspaper's hash
 * code. On the first pre-draw the listener unregisters itself, checks that the tag still matches,
 * and asks the loader's ThumbnailRequestListener for an image sized from the view width. The
 * result goes through a ThumbnailCallback, which checks the tag again before passing the bitmap
 * on.
 */
package app.publication.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.util.ExpiryHelper;

import image.loader.ImageLoaderManager;
import image.loader.IssueThumbnailParams;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final int hashCode;
    public final ThumbnailLoader loader;
    public final NewspaperInfo info;
    public final Function1<Bitmap, Unit> completion;

    public PreDrawListener(View view, int hashCode, ThumbnailLoader loader, NewspaperInfo info, Function1<? super Bitmap, Unit> completion) {
        this.view = view;
        this.hashCode = hashCode;
        this.loader = loader;
        this.info = info;
        this.completion = (Function1<Bitmap, Unit>) completion;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this a one-shot listener, whether or not a request is made.
        this.view.getViewTreeObserver()
                .removeOnPreDrawListener(this);
        // A different tag means the view was given another newspaper after loadThumbnail ran, so
        // this outdated request is dropped.
        if (Intrinsics.areEqual(this.view.getTag(), this.hashCode)) {
            ThumbnailLoader loader = this.loader;
            View view = this.view;
            NewspaperInfo info = this.info;
            Function1<Bitmap, Unit> completion = this.completion;

            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(info, "newspaperInfo");
            Intrinsics.checkNotNullParameter(completion, "completion");
            IssueThumbnailParams options = new IssueThumbnailParams(info);

            // Width is read at pre-draw because the view has been measured and laid out by then;
            // before layout it would be 0.
            options.sampleSize = ExpiryHelper.nearestSize(view.getWidth());
            ImageLoaderManager.ScaleMode scaleMode = ImageLoaderManager.ScaleMode.None;
            options.showPlaceholder = false;
            int hashCode = info.hashCode();
            // Sets the tag again from the info's hash code, the same value the ThumbnailCallback
            // compares against.
            view.setTag(hashCode);
            ThumbnailLoader.ThumbnailRequestListener listener = loader.listener;
            // With no listener set, nothing is requested and completion is never called.
            if (listener != null)
                listener.requestImage(options,
                        new ThumbnailCallback(view, hashCode, completion));
        }
        // Returning true lets the current frame go on drawing.
        return true;
    }
}
