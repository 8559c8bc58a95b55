/*
 * Rx action run after an issue is chosen for ordering, and it needs both a selected issue and a
 * settings service. It turns supplements off and switches to the matching child publication if
 * needed. It then tracks the order, reloads issue details and UI, and emits a back effect. Last,
 * it requests all newspapers for the pending issue sorted by rate and delivers the mapped list to
 * a ConsumerDispatcher bound to the view model.
 */
package app.home2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.signin.ConsumerDispatcher;
import app.issue.IssueSelection;
import mapping.NewspaperListMapper;
import util.RxUtils;

import java.util.Iterator;

public final class NewspaperSelectRunnable implements io.reactivex.functions.Action {
    public final IssueOrderViewModel viewModel;

    public NewspaperSelectRunnable(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        IssueSelection model = viewModel.orderModel;
        Publication selected = model.selectedIssue;
        if (selected != null) {
            Service selectedService = model.settings.service;
            if (selectedService != null) {
                model.supplementsEnabled = false;
                // Switch to the child publication that belongs to the selected service
                if (selected.updateTime != selectedService.serviceId && selected.getChildPublications() != null) {
                    Iterator<Publication> iterator = viewModel.orderModel.selectedIssue.getChildPublications().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Publication next = iterator.next();
                        // The first child whose updateTime equals the service id replaces the
                        // selection. If none matches, the loop ends when the iterator is exhausted
                        // and the parent stays selected.
                        if (next.updateTime == viewModel.orderModel.settings.service.serviceId) {
                            IssueSelection current = viewModel.orderModel;
                            current.selectedIssue = next;
                            break;
                        }
                    }
                }
                // The issue is read again after the possible swap, so the tracking event and the
                // detail reload use the child when one was chosen.
                Publication newspaper = viewModel.orderModel.selectedIssue;
                viewModel.setEffect(new ListState.TrackNewspaperOrderEvent(newspaper));
                viewModel.loadIssueDetails(null);
                viewModel.reloadUi();
                viewModel.setEffect(ListState.BackEventB.INSTANCE);
                io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                NewspaperFilter createAllFilter = FilterFactory.createAllFilter();
                // This filter uses pendingIssue and orderModel.service, not the selectedIssue and
                // settings.service checked above.
                createAllFilter.publication = viewModel.orderModel.pendingIssue;
                Service service = viewModel.orderModel.service;
                if (service != null) {
                    // The service is set only when present; otherwise the filter keeps whatever
                    // createAllFilter gave it.
                    createAllFilter.setService(service);
                }
                createAllFilter.showSupplements = true;
                createAllFilter.setSortOrder(NewspaperFilter.SortOrder.Rate);
                io.reactivex.Single newspapers = viewModel.newspaperAdapter.getNewspapers(createAllFilter);
                // Mapping runs on Schedulers.computation() and results arrive on AndroidSchedulers.mainThread().
                io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(newspapers, NewspaperListMapper.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                ConsumerDispatcher dispatcher = new ConsumerDispatcher(viewModel, 7);
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(dispatcher, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                single.subscribe(observer);
                RxUtils.add(disposables, observer);
            }
        }
    }
}
