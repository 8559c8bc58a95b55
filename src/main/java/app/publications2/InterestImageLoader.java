package app.publications2;

import android.graphics.Bitmap;

import io.reactivex.disposables.CompositeDisposable;

import app.publication.Interest;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class InterestImageLoader {
    public InterestImageCallback callback;
    public CompositeDisposable imageCache = new CompositeDisposable();

    /**
     * Host hooks for loading interest images and opening an interest's section.
     */
    public interface InterestImageCallback {
        void loadImage(String url, int width, Function1<? super Bitmap, Unit> onLoaded);

        void openArticle(Interest interest);
    }
}
