package app.publications2;

import android.graphics.Bitmap;

import ap.CompositeDisposable;

import app.publication.Interest;

import kq.Function1;

import yp.Unit;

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
