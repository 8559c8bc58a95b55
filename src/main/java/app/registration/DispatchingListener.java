/*
 * A single class implements several callback interfaces, and each method casts target to the type
 * its caller supplies. Kind only matters in the two accept methods and in test. The other methods
 * assume a fixed target type: hide and onDismiss expect a RegistrationFragment, onResult a
 * PaymentAction.StartOrder, onItemSelected a PublicationDetailsFragment and execute a
 * ClientHealthMetricsStore. A listener built with a target meant for another interface fails with
 * ClassCastException when called.
 */
package app.registration;

import android.widget.ImageButton;

import app.auth.DeviceAuthorizer;
import app.auth.MultiCallable;
import bookshelf.BookshelfViewModel;
import app.catalog2.IssueListViewModel;
import app.config.ConfigEntry;
import app.config.ConfigGroup;
import app.config.ConfigStore;
import app.core.DialogBase;
import app.core.OrderHelper;
import app.core.Result;
import app.di3.AppComponent;
import app.dispatch2.CallbackDispatcher;
import app.dispatch2.ViewerEventConsumer;
import app.document.LibraryDocument;
import app.download2.DownloadStateHolder;
import app.download3.BookItem;
import app.events.DownloadEvent;
import events.NetworkEvent;
import events.UpdateEvent;
import app.hub3.PublicationDetailsFragment;
import library.LibraryItem;
import menu.DocumentLoader;
import app.more.OemOrderFragment;
import app.payment.PaymentOptionsFragment;
import app.publications.hub.PublicationsHubViewModel;
import app.welsavan.SearchViewModel;
import app.core.PurchaseFlow;
import app.remoteconfig.RemoteConfigManager;
import selection.ItemSelectionEvent;
import app.service2.TextFlag;
import androidx.appcompat.widget.ListPopupWindow;
import app.util.Closeables;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.views.NewspaperListView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;
import android.content.Context;

public final class DispatchingListener implements DialogBase.DismissCallback,
        io.reactivex.functions.Predicate,
        io.reactivex.functions.Consumer,
        com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection,
        io.reactivex.functions.BiConsumer,
        OrderHelper.ResultCallback,
        DocumentLoader.Callback,
        NewspaperListView.Listener,
        DeviceAuthorizer.ProgressListener {

    /**
     * Each method numbers kinds on its own: kind 1 means a remote config map in accept(Object,
     * Object), a payment network filter in test, and a device-authorization event in
     * accept(Object).
     */
    public final int kind;
    public final Object target;

    public DispatchingListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Registration progress is shown as the fragment's progress dialog. */
    @Override
    public void show() {
        ((RegistrationFragment) target).showProgressDialog(null, false);
    }

    /**
     * Hides the progress dialog that show() opens on the same RegistrationFragment target.
     */
    @Override
    public void hide() {
        ((RegistrationFragment) target).hideProgressDialog();
    }

    /**
     * A dismissal reports a failed registration to the fragment, with the same true second flag
     * that the authorizer result path in MultiCallbackHandler passes.
     */
    @Override
    public void onDismiss() {
        RegistrationFragment f = (RegistrationFragment)target;
        RegistrationFragment.Companion companion = RegistrationFragment.Companion;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.onRegistrationResult(false, true);
    }

    /**
     * RxJava BiConsumer that receives either a value or an error. Kind 1 pushes a non-null config
     * map into the manager's cache. Every other kind hands an InputStream to a Glide data
     * callback, or wraps the error as the load failure.
     */
    @Override
    public void accept(Object value, Object error) {
        switch (kind) {
            case 1:
                RemoteConfigManager remoteConfigManager = (RemoteConfigManager)target;

                Map<Object, Object> remoteConfig = (Map)value;
                Throwable t = (Throwable)error;

                Intrinsics.checkNotNullParameter(remoteConfigManager, "this$0");
                // A null map means the call failed; the error is dropped and the cache receives
                // nothing.
                if (remoteConfig != null) {
                    remoteConfigManager.configCache.onNext((Map) remoteConfig);
                }
                break;
            default:
                com.bumptech.glide.load.data.DataFetcher.DataCallback callback = (com.bumptech.glide.load.data.DataFetcher.DataCallback)target;

                InputStream stream = (InputStream)value;
                t = (Throwable)error;

                Intrinsics.checkNotNullParameter(callback, "$callback");
                // A null stream counts as failure: a fetch that failed with error e reaches
                // onLoadFailed as new Exception(e).
                if (stream != null) {
                    callback.onDataReady(stream);
                } else {
                    callback.onLoadFailed(new Exception(t));
                }
        }
    }

    /**
     * RxJava Predicate. Kind 1 passes network events for the payment fragment's current service,
     * or all events while no service is known yet. Other kinds pass only download events that
     * refer to the holder's item.
     */
    @Override
    public boolean test(Object value) {
        boolean equals;
        switch (kind) {
            case 1:
                PaymentOptionsFragment f = (PaymentOptionsFragment)target;
                NetworkEvent e = (NetworkEvent)value;
                int DEFAULT_STATE = PaymentOptionsFragment.DEFAULT_STATE;

                Intrinsics.checkNotNullParameter(f, "this$0");
                Intrinsics.checkNotNullParameter(e, "e");
                GetIssuesResponse resp = f.issuesResponse;
                String name;
                Service service;
                // Worked case: with no issues response or no service in it, every event passes.
                // With a response for a service named A, only events whose service name equals A
                // pass.
                if ((resp != null ? resp.service : null) != null) {
                    String eventServiceName = e.service.getName();
                    if (resp != null) {
                        service = resp.service;
                    } else {
                        service = null;
                    }
                    if (service != null) {
                        name = service.getName();
                    } else {
                        name = null;
                    }
                    equals = Intrinsics.areEqual(eventServiceName, name);
                } else {
                    equals = true;
                }
                return equals;
            default:
                DownloadStateHolder holder = (DownloadStateHolder)target;
                DownloadEvent event = (DownloadEvent)value;

                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(event, "event");
                LibraryItem item = event.item;
                // Documents and books match on cid alone; any other item type must also match on
                // issue date, so the same cid on two dates counts as two different items.
                if ((item instanceof LibraryDocument) || (item instanceof BookItem)) {
                    equals = Intrinsics.areEqual(item.getCid(), holder.item.getCid());
                } else {
                    equals = (Intrinsics.areEqual(item.getCid(), holder.item.getCid()) &&
                            Intrinsics.areEqual(event.item.getIssueDate(), holder.item.getIssueDate()));
                }
        }
        return equals;
    }

    /**
     * Single-value RxJava Consumer with six kind branches. Kind 0 persists and publishes config
     * entries, 1 reacts to a device-authorization event, 2 updates the bookshelf selection and 3
     * sets a download progress state. Kind 4 forwards issue results, 5 reruns a search after a
     * service update, and any other kind rebuilds hub sections on a network event. It declares
     * IOException because kind 0 writes a file.
     */
    @Override
    public void accept(Object value) throws IOException {
        switch (kind) {
            case 0:
                ConfigStore store = (ConfigStore)target;

                Iterable entries = (List)value;

                Intrinsics.checkNotNullParameter(store, "this$0");
                // Persist the entries as JSON, then publish them grouped
                FileOutputStream stream = store.context.openFileOutput(store.fileName, Context.MODE_PRIVATE);
                try {
                    JsonObject object = new JsonObject();
                    JsonArray array = new JsonArray();
                    Intrinsics.checkNotNullExpressionValue(entries, "data");
                    for (ConfigEntry entry : (Iterable<ConfigEntry>)entries) {
                        array.add(entry.toJson());
                    }
                    object.add("config", array);
                    String json = object.toString();
                    Intrinsics.checkNotNullExpressionValue(json, "JsonObject().apply {\n   \u2026             }.toString()");
                    byte[] bytes = json.getBytes(kotlin.text.Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    stream.write(bytes);
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } finally {
                        Closeables.closeFinally(stream, failure);
                    }
                }
                Closeables.closeFinally(stream, null);
                io.reactivex.subjects.BehaviorSubject configSubject = store.configSubject;
                // LinkedHashMap keeps groups in the order their first entry appears: entries [A1,
                // B1, A2] with groups A, B, A give {A: [A1, A2], B: [B1]}.
                LinkedHashMap map = new LinkedHashMap<>();
                for (Object entryItem : entries) {
                    ConfigGroup group = ((ConfigEntry)entryItem).group;
                    Object groupEntries = map.get(group);
                    if (groupEntries == null) {
                        groupEntries = new ArrayList<>();
                        map.put(group, groupEntries);
                    }
                    ((List)groupEntries).add(entryItem);
                }
                configSubject.onNext(map);
                break;
            case 1:
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer)target;

                TextFlag event = (TextFlag)value;

                deviceAuthorizer.getClass();
                // A set flag ends loading and hides progress. Otherwise the MultiCallable work
                // runs on the io scheduler and its result comes back on the main thread. The
                // observer is stored in the authorizer's disposable field.
                if (event.flag) {
                    deviceAuthorizer.loading = false;
                    deviceAuthorizer.hideProgress();
                } else {
                    Single single = Single.fromCallable(new MultiCallable(deviceAuthorizer, event, 0))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ViewerEventConsumer(deviceAuthorizer, 3),
                                                   new CallbackDispatcher(deviceAuthorizer, 2));
                    single.subscribe(observer);
                    deviceAuthorizer.disposable = observer;
                }
                break;
            case 2:
                BookshelfViewModel viewModel = (BookshelfViewModel)target;

                ItemSelectionEvent change = (ItemSelectionEvent)value;

                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The whole selection collection is emitted after every event, including one that
                // adds an item already present or removes one that is absent.
                if (change.selected) {
                    viewModel.selectedBookSet.add(change.item);
                } else {
                    viewModel.selectedBookSet.remove(change.item);
                }
                viewModel.selectedBooks.onNext(viewModel.selectedBookSet);
                break;
            case 3:
                NewspaperDownloadProgress progress = (NewspaperDownloadProgress)target;

                NewspaperDownloadProgress.State state = (NewspaperDownloadProgress.State)value;

                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(progress, "$progress");
                // Only the state comes from the event; the second argument is always -1.
                progress.setState(state,-1);
                break;
            case 4:
                IssueListViewModel listViewModel = (IssueListViewModel)target;

                Result events = (Result)value;

                Intrinsics.checkNotNullParameter(listViewModel, "this$0");
                listViewModel.issuesSubject.onNext(events);
                break;
            case 5:
                SearchViewModel viewModel2 = (SearchViewModel)target;

                UpdateEvent event2 = (UpdateEvent)value;

                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                // Nothing happens without a current service. The filter receives the new service,
                // and a search runs only for a non-empty query, so an update with a null or empty
                // query changes the filter but fetches nothing.
                Service service = AppComponent.getInstance().getServiceManager().getCurrentService();
                if (service != null) {
                    viewModel2.buildFilter().setService(service);
                    String query = viewModel2.buildFilter().query;
                    if (!(query == null || query.length() == 0)) {
                        viewModel2.searchRepository.search(query);
                    }
                }
                break;
            default:
                // The default kind ignores the network event's contents and rebuilds all sections.
                PublicationsHubViewModel hubViewModel = (PublicationsHubViewModel)target;

                NetworkEvent events2 = (NetworkEvent)value;

                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                hubViewModel.buildSections();
        }
    }

    /**
     * Passes the purchase outcome unchanged to the order request's completion function.
     */
    @Override
    public void onResult(boolean isPurchased) {
        app.payment3.PaymentAction.StartOrder request = (app.payment3.PaymentAction.StartOrder)target;
        int DEFAULT_STATE = PaymentOptionsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(request, "$request");
        request.completion.invoke(isPurchased);
    }

    /**
     * Closes the menu popup if it is open, then shows the calendar anchored to the more button
     * when that button exists; the page argument is never read.
     */
    @Override
    public void onItemSelected(int page) {
        PublicationDetailsFragment d = (PublicationDetailsFragment)target;
        PublicationDetailsFragment.Companion companion = PublicationDetailsFragment.Companion;
        Intrinsics.checkNotNullParameter(d, "this$0");
        ListPopupWindow dialog = d.menuPopup;
        if (dialog != null) {
            dialog.dismiss();
        }
        ImageButton calendarBtn = d.getMoreButton();
        if (calendarBtn != null) {
            d.showCalendar(calendarBtn);
        }
    }

    /**
     * Critical section for a SynchronizationGuard; it only returns the client metrics loaded from
     * the store target.
     */
    @Override
    public Object execute() {
        return ((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore)target).loadClientMetrics();
    }

}
