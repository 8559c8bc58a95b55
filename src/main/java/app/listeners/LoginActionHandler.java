package app.listeners;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.Objects;

/**
 * Shared by three callers; each method casts target and argument to its own types, so a mismatched
 * pair fails on the cast.
 */
public final class LoginActionHandler implements app.core.DialogBase.ActionCallback, yo.x_2, yo.q_2 {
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
        lq.i_2.f(fragment, "this$0");
        lq.i_2.f(userName, "$userName");
        // Starts password recovery for the user name captured when the handler was made.
        fragment.getViewModel().dispatch(new AuthorizationEvent.RecoverPassword(userName));
    }

    @Override
    public final void c(final yo.p emitter) {
        final sync.ServiceRefresher refresher = (sync.ServiceRefresher)this.target;
        final Service service = (Service)this.argument;
        lq.i_2.f(refresher, "this$0");
        lq.i_2.f(service, "$service");
        // Both stores are cleared before the catalog reload, so the reload does not read stale
        // entries.
        refresher.catalogStore.reset();
        refresher.libraryStore.reset();
        if (catalog.CatalogLoader.load(service, true).changed) {
            try {
                // Waits 10 seconds only when the reload changed something. An interrupt is logged,
                // and completion still follows.
                Thread.sleep(10000L);
            }
            catch (Exception ex) {
                cv.a_2.a.d(ex);
            }
        }
        ((kp.c_2.a_2)emitter).onComplete();
    }

    @Override
    public final void b(final yo.v_2 emitter) {
        final repositories.NewspapersRepository repository = (repositories.NewspapersRepository)this.target;
        final String query = (String)this.argument;
        Objects.requireNonNull(repository);
        final NewspaperFilter filter = catalog.Filters.create();
        filter.query = query;
        // Strict matching on the query. Only the first match is kept, and an empty result becomes
        // an empty OptionalValue.
        filter.strict = true;
        final List<catalog.CatalogItem> list = repository.getNewspapers(filter, emitter);
        final app.core.OptionalValue result = app.core.OptionalValue.of(!list.isEmpty() ? list.get(0) : null);
        ((lp.b_2.a_2)emitter).a(result);
    }
}
