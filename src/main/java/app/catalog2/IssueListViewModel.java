/*
 * Holds the issue dates of one catalog for the current search service. The constructor captures
 * the service, creates the behavior subject and starts a load at once. It then listens for network
 * events on the main thread and dispatches them back to this model. loadIssues asks the repository
 * for issues keyed by the service and catalog id, maps each Result through
 * IssueDateMapper.issueDates and hands it to a dispatching listener. The load subscriptions are
 * kept in loadDisposables, apart from the network subscription in subscriptions.
 */
package app.catalog2;

import app.registration.DispatchingListener;
import app.catalog5.LatestIssuesRepository;
import app.core.Result;
import app.di3.AppComponent;
import app.ui.DispatchCallback;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import events.NetworkEvent;
import app.bus.EventBus;
import kotlin.Pair;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public final class IssueListViewModel {

    public final CompositeDisposable loadDisposables;
    public final String catalogId;
    public Date lastUpdated;
    public final CompositeDisposable subscriptions;
    public io.reactivex.subjects.BehaviorSubject<Result<List<IssueDateInfo>>> issuesSubject;
    public final LatestIssuesRepository repository;
    public Service service;

    public IssueListViewModel(String catalogId, LatestIssuesRepository repository) {
        super();
        this.catalogId = catalogId;
        this.repository = repository;
        this.subscriptions = new CompositeDisposable();
        this.loadDisposables = new CompositeDisposable();
        this.service = AppComponent.getInstance().getSearch().getCurrentService();
        this.issuesSubject = io.reactivex.subjects.BehaviorSubject.create();
        loadIssues();
        // Network events are observed on the scheduler from AndroidSchedulers.mainThread() and dispatched back to this
        // model.
        this.subscriptions.add(EventBus.instance.observe(NetworkEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchCallback(this, 8)));
    }

    public final void loadIssues() {
        Service service = this.service;
        // Without a current service, no request is made and no disposable is added.
        if (service == null) {
            return;
        }
        String catalogId = this.catalogId;
        // The repository keys its request on the service paired with the catalog id, in that
        // order.
        Pair issueRequest = new Pair<>(service, catalogId);
    Disposable disposable = this.repository
        .getIssuesSubject(issueRequest).map(IssueDateMapper.issueDates)
        .subscribe(new DispatchingListener(this, 4));
        // Each call adds its subscription to loadDisposables alongside any earlier ones.
        this.loadDisposables.add(disposable);
    }
}
