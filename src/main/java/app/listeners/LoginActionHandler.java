/*
 * Holds a target and one argument and casts both according to the interface in use. As a dialog
 * action it asks the authorization presenter to recover a password. As an ObservableOnSubscribe it
 * resets stores and reloads a service's catalog, and as a SingleOnSubscribe it looks up one
 * publication by query. Each construction must pair the target and argument that the chosen
 * interface expects.
 */
package app.listeners;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.Objects;

public final class LoginActionHandler implements app.core.DialogBase.ActionCallback, io.reactivex.SingleOnSubscribe, io.reactivex.ObservableOnSubscribe {
    public final Object argument;
    public final Object target;

    public LoginActionHandler(final Object target, final Object argument) {
        super();
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onAction() {
        final AuthorizationFragment fragment = (AuthorizationFragment)this.target;
        final String userName = (String)this.argument;
        final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userName, "$userName");
        // Goes through setAction, so the presenter receives the recovery request like any other
        // screen action.
        fragment.getViewModel().setAction(new AuthorizationEvent.RecoverPassword(userName));
    }

    @Override
    public final void subscribe(final io.reactivex.ObservableEmitter emitter) {
        final sync.ServiceRefresher refresher = (sync.ServiceRefresher)this.target;
        final Service service = (Service)this.argument;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refresher, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
        // Both stores are reset before the load, so the reload starts from empty catalog and
        // library data.
        refresher.catalogStore.reset();
        refresher.libraryStore.reset();
        // When the load reports a change, the subscribing thread sleeps for 10000 ms before
        // completing; an interruption is only logged, and completion still follows.
        if (catalog.CatalogLoader.load(service, true).changed) {
            try {
                Thread.sleep(10000L);
            }
            catch (Exception ex) {
                timber.log.Timber.e(ex);
            }
        }
        emitter.onComplete();
    }

    @Override
    public final void subscribe(final io.reactivex.SingleEmitter emitter) {
        final app.database2.IssueRepository repository = (app.database2.IssueRepository)this.target;
        final String query = (String)this.argument;
        Objects.requireNonNull(repository);
        final NewspaperFilter filter = app.catalog3.FilterFactory.createAllFilter();
        filter.query = query;
        // Strict matching of the query on the all-publications filter; the first match, or an
        // empty OptionalValue when the list is empty, becomes the single's value.
        filter.strict = true;
        final List<app.catalog3.Publication> list = repository.getNewspapers(filter, emitter);
        final app.core.OptionalValue result = app.core.OptionalValue.of(!list.isEmpty() ? list.get(0) : null);
        emitter.onSuccess(result);
    }
}
