package app.issues;

import app.callbacks.SuccessCallback;
import app.catalog3.NewspaperFilters;
import app.catalog3.Publication;
import app.completion.CompletionCallback;
import app.core.Resource;
import app.core.ResourceReader;
import app.di.ServiceLocator;
import app.errors.ErrorCallback;
import app.filtering.ServicePredicate;
import app.loading.NewspaperLoader;
import app.mapping.ListItemsMapper;
import app.predicates.PublicationPredicate;
import app.service2.CidMapper;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kp.h0;
import kp.w_2;

import lp.h_2;
import lp.j_2;

import yo.o_2;
import yo.u_2;

public final class IssueIdsLoader {
    public final ResourceReader resourcesManager;
    public final NewspaperLoader newspaperLoader;
    public final ap.a_2 disposables;
    /**
     * Starts as Idle; once it holds a Success, later calls skip the request.
     */
    public Resource<List<String>> issueIds;
    public Resource<List<Publication>> issues;

    public IssueIdsLoader(ResourceReader resourcesManager) {
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        this.resourcesManager = resourcesManager;
        this.newspaperLoader = new NewspaperLoader();
        this.disposables = new ap.a_2();
        this.issueIds = new Resource.Idle<>();
        this.issues = new Resource.Idle<>();
    }

    public final u_2<List<String>> loadIssueIds(Service service) {
        Resource current = this.issueIds;
        // Ids that were already loaded are returned without a new request.
        if (current instanceof Resource.Success) {
            return u_2.s(current.getData());
        }
        // Builds the chain: all newspapers, then the items for this service, then the publications
        // that pass the predicate, then their cids, collected into one list.
        u_2 newspapers = ServiceLocator.getInstance().getNewspaperRepository().getNewspapers(NewspaperFilters.create());
        ListItemsMapper itemsMapper = ListItemsMapper.INSTANCE;
        o_2 serviceItems = new jp.b_2<>(newspapers, itemsMapper).j(new ServicePredicate(service, 0));
        PublicationPredicate predicate = PublicationPredicate.INSTANCE;
        kp.k_2 filtered = new kp.k_2<>(serviceItems, predicate);
        CidMapper cidMapper = CidMapper.INSTANCE;
        w_2 cids = new w_2<>(filtered, cidMapper);
        dp.b_2.a(16, "capacityHint");
        // The work runs on a background scheduler and the result is delivered on the scheduler
        // from zo.a_2.
        u_2 cidList = new h0<>(cids).F(up.a_2.c).u(zo.a_2.a());
        SuccessCallback onSuccess = new SuccessCallback(this, 3);
        lp.i_2 withSuccess = new lp.i_2<>(cidList, onSuccess);
        ErrorCallback onError = new ErrorCallback(this, 6);
        j_2 withError = new j_2<>(withSuccess, onError);
        CompletionCallback onDone = new CompletionCallback(this, 3);
        // Success, error and completion callbacks are attached in that order; they hold this
        // loader so they can update its state.
        return new h_2<>(withError, onDone);
    }
}
