/*
 * Zero-argument callback that marks the owning view model as refreshing and then publishes the
 * captured publications as a successful newspapers state.
 */
package app.publications.hub;

import app.catalog3.Publication;
import app.core.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadBooksAction extends Lambda implements Function0 {
    public final PublicationViewModel repository;
    public final List<Publication> items;

    @Override
    public final Object invoke() {
        // setValue applies at once and must run on the main thread, while the postValue below is
        // delivered later, so observers see refreshing before the new list.
        this.repository.isRefreshing.setValue(true);
        this.repository.newspapersState.postValue(new Result.Success<>(this.items, false));
        return Unit.INSTANCE;
    }

    public ReloadBooksAction(PublicationViewModel repository, List<? extends Publication> items) {
        super(0);
        this.repository = repository;
        this.items = (List<Publication>) items;
    }
}
