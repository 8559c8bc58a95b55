/*
 * Starts a thumbnail load for a view by tagging it with the newspaper's hash code and leaving the
 * actual request to a PreDrawListener. The tag is the token that both later checks compare
 * against.
 */
package app.publication.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import image.loader.IssueThumbnailParams;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ThumbnailLoader {
    public interface ThumbnailRequestListener {
        void requestImage(IssueThumbnailParams options, final Function1<? super Bitmap, Unit> completion);
    }

    /**
     * Makes the actual image requests. If it is null when pre-draw runs, no image is requested.
     */
    public ThumbnailRequestListener listener;

    public final void loadThumbnail(View view,
            NewspaperInfo newspaperInfo,
            final Function1<? super Bitmap, Unit> completion) {

        Intrinsics.checkNotNullParameter(view, "view");

        // A second call on the same view before it draws replaces the tag, so the first listener
        // finds a mismatch and skips. Two newspapers with equal hash codes would both pass the
        // check.
        int hashCode = newspaperInfo.hashCode();
        view.setTag(hashCode);
        PreDrawListener preDrawListener = new PreDrawListener(view, hashCode, this, newspaperInfo, completion);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }
}
