/*
 * Asks the issue repository for the newspapers matching a filter, runs the request on the RxJava
 * io scheduler, and delivers either outcome to the Kotlin callback on the Android main thread.
 */
package app.repository;

import app.catalog3.Publication;
import app.core.Result;
import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads the titles a latest-issues filter names from the catalog. Nothing is cached, so load
 * returns null and the result, success or error, goes to the callback on the main thread.
 */
public final class LatestIssuesLoader {

    public final Result<List<Publication>> load(NewspaperFilter filter, Function1<? super Result<List<Publication>>, Unit> callback) {
        // The Disposable returned by subscribe is not kept, so nothing here cancels the request
        // once it has started.
        AppComponent.getInstance().getIssueRepository().getNewspapers(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> callback.invoke(new Result.Success<>(list, false)),
                        error -> callback.invoke(new Result.Error<>(error)));
        // Callers must take the outcome from the callback; this method returns null on every call.
        return null;
    }
}
