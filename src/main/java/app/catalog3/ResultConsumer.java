/*
 * Provides two shared RxJava consumers, chosen by kind. Kind 0 makes sure a catalog exists for a
 * newly added service by looking it up through CatalogCache. Any other kind resets
 * MyLibraryCatalog.syncing to false and logs the error at error level.
 */
package app.catalog3;

import events.ServiceAddedEvent;

import app.library3.MyLibraryCatalog;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public static final ResultConsumer ON_RESULT = new ResultConsumer(0);
    public static final ResultConsumer ON_ERROR = new ResultConsumer(1);
    // Selects which handler accept runs.
    public final int kind;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    ServiceAddedEvent event = (ServiceAddedEvent) o;
                    io.reactivex.disposables.CompositeDisposable lock = CatalogCache.lock;
                    // getCatalog creates and caches a catalog if none exists; an existing one only
                    // gets a non-forced refreshIfStale.
                    CatalogCache.getCatalog(event.service);
                    return;
                }
            default:
                {
                    Throwable error = (Throwable) o;
                    MyLibraryCatalog.syncing = false;
                    timber.log.Timber.e(error);
                    return;
                }
        }
    }

    public ResultConsumer(int i) {
        this.kind = i;
    }
}
