/*
 * Zero-argument callback that flags the owning view model as refreshing, then hands the captured
 * publications to its newspapers state as a success.
 */
package app.publications.hub;

import app.catalog3.Publication;
import app.core.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadNewspapersAction extends Lambda implements Function0 {
    public final PublicationViewModel repository;
    public final List<Publication> items;

    @Override
    public final Object invoke() {
        // The refreshing flag is set synchronously on the main thread; the posted Success arrives
        // on a later main loop pass, after this flag.
        this.repository.isRefreshing.setValue(true);
        this.repository.newspapersState.postValue(new Result.Success<>(this.items, false));
        return Unit.INSTANCE;
    }

    public ReloadNewspapersAction(PublicationViewModel repository, List<? extends Publication> items) {
        super(0);
        this.repository = repository;
        this.items = (List<Publication>) items;
    }
}
