package util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Rx helpers. */
public final class RxUtils {
    private RxUtils() {
    }

    /** Adds the disposable to the set, so clearing the set disposes it. */
    public static void add(CompositeDisposable disposables, Disposable disposable) {
        disposables.add(disposable);
    }
}
