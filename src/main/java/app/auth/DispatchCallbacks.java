/*
 * One class serves as either an RxJava Consumer or an RxJava Function, and the constructor mode
 * decides what target is and what each method does with it. accept and apply have separate mode
 * tables, so the same number means different targets in each: accept mode 0 expects a
 * DeviceAuthorizer, while apply mode 0 expects a Service. The Consumer modes push results into
 * authorizers, caches, view models and fragments. The Function modes turn an emitted value into a
 * new observable, a URI, a filtered list or a page-bitmap Single.
 */
package app.auth;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import analytics3.AnalyticsTracker;
import app.books.ServiceCollectionCache;
import app.payment.PaymentIssuesConsumer;
import app.catalog.IssuePage;
import app.collection.CollectionViewModel;
import app.collections3.CollectionsViewModel;
import app.core.SubscriptionInfo;
import app.core.Result;
import app.di3.AppComponent;
import app.events.CollectionEvent;
import app.publications.hub.PublicationsHubViewModel;
import app.auth3.LoginFragment;
import app.navigation.PageNavigator;
import app.catalog3.Publication;
import app.fragments2.CollectionPagerAdapter;
import app.payment3.PaymentViewModel;
import app.publications.HomeMultipleRssFragment;
import pageslider.PageBitmapTask;
import app.service.PublicationFunction;
import app.share.ShareHelper;
import app.subscription.IssuesLoader;
import ixnotor.sync.SyncScheduler;

public final class DispatchCallbacks implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final int mode;
    public final Object target;

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object obj) {
        // Each case casts target and obj without checking; a mode paired with the wrong target or
        // value fails with ClassCastException when the callback runs.
        switch (mode) {
            case 0:
                {
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                    // The emitted service is stored before continueAuthorization(true) runs, so
                    // the field already holds it when authorization continues.
                    authorizer.service = (Service) obj;
                    authorizer.continueAuthorization(true);
                    return;
                }
            case 1:
                {
                    ServiceCollectionCache cache = (ServiceCollectionCache) target;
                    CollectionEvent event = (CollectionEvent) obj;
                    // getSubject can return null when no subject exists for the event key, and the
                    // event is then ignored.
                    io.reactivex.subjects.BehaviorSubject subject = cache.getSubject(event.key);
                    if (subject != null) {
                        SubscriptionInfo payload = event.payload;
                        subject.onNext(new Result.Success<>(payload, false));
                    }
                    return;
                }
            case 2:
                {
                    CollectionViewModel viewModel = (CollectionViewModel) target;
                    List list = (List) obj;
                    // Only the first element is published. A null or empty list becomes an error
                    // result with an empty message.
                    if (list != null && list.size() > 0) {
                        androidx.lifecycle.MutableLiveData item = viewModel.collectionState;
                        Object first = CollectionsKt.first(list);
                        item.setValue(new Result.Success<>(first, false));
                    } else {
                        viewModel.collectionState.setValue(new Result.Error<>("", false, null, 12));
                    }
                    return;
                }
            case 3:
                {
                    HomeMultipleRssFragment fragment = (HomeMultipleRssFragment) target;
                    CollectionPagerAdapter pagerAdapter = fragment.pagerAdapter;
                    // Tells the pager to rebuild its pages from the adapter's current data,
                    // ignoring the emitted value.
                    pagerAdapter.notifyDataSetChanged();
                    return;
                }
            case 4:
                {
                    PaymentViewModel viewModel = (PaymentViewModel) target;
                    // Loading is flagged before the branch so both paths pass through
                    // loadIssues or the issues consumer.
                    viewModel.isLoading.setValue(Boolean.TRUE);
                    // When the issues response has a cid, issues load from the repository on the
                    // io scheduler and arrive on the main thread. Otherwise the view model's own
                    // loadIssues(false) is used.
                    if (viewModel.getIssuesResponse().getCid() != null) {
                        io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                        IssuesLoader repository = viewModel.issueRepository;
                        String issueCid = viewModel.getIssuesResponse().getCid();
                        Date issueDate = viewModel.getIssuesResponse().getIssueDate();
                        boolean refresh = viewModel.getIssuesResponse().showIssues;
                        Service service = viewModel.getIssuesResponse().service;
                        io.reactivex.Single single = repository.loadIssues(issueCid, issueDate, refresh, service)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        PaymentIssuesConsumer callbacks = new PaymentIssuesConsumer(viewModel);
                        io.reactivex.internal.observers.BiConsumerSingleObserver observer = new io.reactivex.internal.observers.BiConsumerSingleObserver<>(callbacks);
                        single.subscribe(observer);
                        // Adding the observer to the view model's composite means that disposing
                        // those disposables also cancels a pending load.
                        disposables.add(observer);
                    } else {
                        viewModel.loadIssues(false);
                    }
                    return;
                }
            case 5:
                {
                    AppComponent component = (AppComponent) target;
                    // Schedules a sync with the context held by the application component; the
                    // emitted value is not used.
                    SyncScheduler.enqueueSync(component.context);
                    return;
                }
            case 6:
                {
                    PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
                    viewModel.reload();
                    return;
                }
            default:
                {
                    BaseCommentsThreadView view = (BaseCommentsThreadView) target;
                    String text = (String) obj;
                    // The activity is found from the view's context before the share, and a
                    // comment content view is then tracked with the article id.
                    ShareHelper.shareText(PageNavigator.findActivity(view.getContext()), text);
                    AppComponent.get().analytics.trackContentView(AnalyticsTracker.ContentType.Comment, view.article.getId());
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (mode) {
            case 0:
                {
                    Service service = (Service) target;
                    Publication newspaper = (Publication) obj;
                    String cid = newspaper.cid;
                    // A failed issue load becomes an empty list, so this inner observable emits an
                    // empty list instead of signalling an error. Each emitted list is then mapped
                    // by a PublicationFunction that holds the same publication.
                    io.reactivex.Observable observable = IssuesLoader.loadIssues(service, cid).onErrorReturnItem(java.util.Collections.emptyList()).toObservable();
                    PublicationFunction mapper = new PublicationFunction(newspaper);
                    return new io.reactivex.internal.operators.observable.ObservableMap<>(observable, mapper);
                }
            case 1:
                {
                    Uri.Builder builder = (Uri.Builder) target;
                    Throwable throwable = (Throwable) obj;
                    timber.log.Timber.e(throwable);
                    // On an error the throwable is logged, and the result falls back to the URI
                    // built from the builder's current state.
                    return builder.build();
                }
            case 2:
                {
                    LoginFragment fragment = (LoginFragment) target;
                    JsonElement element = (JsonElement) obj;
                    JsonObject asJsonObject = element.getAsJsonObject();
                    PageNavigator navigator = AppComponent.get().getNavigator();
                    FragmentActivity activity = fragment.requireActivity();
                    // The JSON must be an object with an authKey string. If the key is absent,
                    // JsonObject.get returns null and the call throws NullPointerException.
                    return navigator.createHelper(activity)
                            .fetchService(asJsonObject.get("authKey").getAsString(), fragment.getSettings().refreshParams);
                }
            case 3:
                {
                    CollectionsViewModel viewModel = (CollectionsViewModel) target;
                    JsonElement element = (JsonElement) obj;
                    // A null or empty collection name falls back to "latest-news". For example,
                    // with collectionName null and an array of entries of type 2 with id
                    // "latest-news", type 2 with id "sports" and type 1, only the "sports"
                    // collection is returned.
                    String collectionId = viewModel.collectionName != null ? viewModel.collectionName : "";
                    if (collectionId.length() == 0) {
                        collectionId = "latest-news";
                    }
                    JsonArray asJsonArray = element.getAsJsonArray();
                    ArrayList list = new ArrayList<>();
                    int size = asJsonArray.size();
                    for (int i = 0; i < size; i++) {
                        Collection collection = new Collection(asJsonArray.get(i).getAsJsonObject());
                        // Only type-2 collections other than the current one are kept.
                        if (collection.type == 2 && !Intrinsics.areEqual(collection.id, collectionId)) {
                            list.add(collection);
                        }
                    }
                    return list;
                }
            default:
                {
                    PageSliderController controller = (PageSliderController) target;
                    IssuePage page = (IssuePage) obj;
                    // The controller's imageHeight is passed as the third PageBitmapTask argument.
                    int renderer = controller.imageHeight;
                    PageBitmapTask source = new PageBitmapTask(controller, page, renderer);
                    // SingleCreate runs PageBitmapTask as the emitter source again for each
                    // subscriber, so nothing is rendered until the Single is subscribed.
                    return new io.reactivex.internal.operators.single.SingleCreate<>(source);
                }
        }
    }

    public DispatchCallbacks(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
