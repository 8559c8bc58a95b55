/*
 * Static holder of RxJava schedulers: io is read once when the class loads, while main() fetches
 * the Android main-thread scheduler on each call.
 */
package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the app runs its work on.
 */
public final class AppSchedulers {
    public static final Scheduler io = Schedulers.io();

    private AppSchedulers() {
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
