package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Keeps subscriptions in a composite so they are disposed together. */
public final class ArticleActionCallbacks {

    private ArticleActionCallbacks() {
    }

    public static void add(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }

    public static void addDisposable(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }

    public static void addTo(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }

    /** Percent-decodes a URL query part (UTF-8). */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return encoded;
        }
    }
}
