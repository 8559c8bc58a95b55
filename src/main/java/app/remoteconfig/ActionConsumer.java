/*
 * Dispatches one RxJava emission to one of several subscriber actions, chosen by the kind number
 * fixed at construction. Each branch casts the target to the type it expects and casts the emitted
 * value to that branch's event type. Kinds 0 to 12 have their own cases, and any other kind falls
 * through to the download-state branch. The branches write fields on the target, push new state to
 * its observers, or post events on the EventBus. A target or value of the wrong type makes the
 * cast in accept throw ClassCastException.
 */
package app.remoteconfig;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ArticleFeedViewModel;
import app.catalog3.FilterFactory;
import app.catalog5.FeaturedFilterPredicate;
import app.catalog5.NewspaperFilterCache;
import app.di3.AppComponent;
import app.download2.DownloadStateHolder;
import app.flow.IssueFlowPresenter;
import app.homefeed.HomeFeedPresenter;
import app.homefeed.ServiceEvent;
import app.more.MyLibraryFragment2;
import app.publications.ArticleListFragment;
import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.SubscriptionViewModel;
import app.translation.TranslationPresenter;
import app.bus.EventBus;
import filterbuttons.FilterRepository;
import io.reactivex.functions.Consumer;
import logging.Logger;
import toc.MastheadPopup;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import events.CatalogUpdatedEvent;
import app.events.DownloadEvent;
import events.FeaturedChangedEvent;
import events.FeaturedClearedEvent;
import events.NetworkEvent;
import app.events.ServicesChangedEvent;

/**
 * Subscriber callbacks; {@code kind} selects which one runs on {@code target}.
 */
public final class ActionConsumer implements Consumer {
    /**
     * Branch selector: 0 to 12 each have a case, and every other value runs the default
     * download-state branch.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on; its runtime type must match the cast at the top of
     * that branch.
     */
    public final Object target;

    @Override
    public final void accept(Object obj) {
        // Only case 4 uses this; it stays VISIBLE unless the emitted Boolean is false.
        int i = View.VISIBLE;
        switch (this.kind) {
            case 0:
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) this.target;
                String str = (String) obj;
                // The emitted string replaces the provider's deviceId as is; a null emission
                // stores null.
                deviceIdProvider.deviceId = str;
                return;
            case 1:
                ArticleFeedViewModel articleFeedViewModel = (ArticleFeedViewModel) this.target;
                List list = (List) obj;
                // The emitted list is not read here; this branch only clears the target's
                // isLoadingMore flag.
                articleFeedViewModel.isLoadingMore = false;
                return;
            case 2:
                HomeFeedPresenter homeFeedPresenter = (HomeFeedPresenter) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                // The network event is wrapped in a ServiceProvidedState, and setting it on the
                // presenter's state holder notifies its observers.
                homeFeedPresenter.state.setValue(new ServiceEvent.ServiceProvidedState(networkEvent));
                return;
            case 3:
                FilterRepository filterRepository = (FilterRepository) this.target;
                app.library3.MyLibraryCatalog.CatalogChangedEvent catalogChangedEvent = (app.library3.MyLibraryCatalog.CatalogChangedEvent) obj;
                // One favourites filter is built from the current service list, and the same
                // instance is handed to both holders.
                NewspaperFilter filter = FilterFactory.createFavoritesFilter(AppComponent.getInstance().getServiceManager().getServices());
                // Each holder is locked on its own monitor while its filter is set, and a failure
                // is only logged, so an error in the primary holder does not stop the secondary
                // one from being updated.
                synchronized (filterRepository.primaryHolder) {
                    try {
                        filterRepository.primaryHolder.setFilter(filter);
                    } catch (Throwable th) {
                        Logger.error(th);
                    }
                }
                synchronized (filterRepository.secondaryHolder) {
                    try {
                        filterRepository.secondaryHolder.setFilter(filter);
                    } catch (Throwable th) {
                        Logger.error(th);
                    }
                    return;
                }
            case 4:
                View view = (View) this.target;
                Boolean bool = (Boolean) obj;
                MyLibraryFragment2.Companion companion = MyLibraryFragment2.Companion;
                ToolbarActionsView toolbarActionsView = (ToolbarActionsView) view.findViewById(R.id.toolbar);
                // true shows the toolbar; false hides it with GONE, so it takes no layout space. A
                // null Boolean would throw on unboxing.
                if (!bool.booleanValue()) {
                    i = View.GONE;
                }
                toolbarActionsView.setVisibility(i);
                return;
            case 5:
                ArticleListFragment articleListFragment = (ArticleListFragment) this.target;
                Boolean changed = (Boolean) obj;
                // The Boolean value itself is ignored, and any emission refreshes the whole list.
                // The null check skips the refresh when the fragment has no adapter yet.
                RecyclerView.Adapter adapter = articleListFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            case 6:
                NewspaperFilterCache newspaperFilterCache = (NewspaperFilterCache) this.target;
                FeaturedChangedEvent featuredChangedEvent = (FeaturedChangedEvent) obj;
                // Cached filters matching FeaturedFilterPredicate are removed first, so listeners
                // of FeaturedClearedEvent already see the pruned cache.
                newspaperFilterCache.removeFiltered(FeaturedFilterPredicate.INSTANCE);
                EventBus.instance.post(new FeaturedClearedEvent());
                return;
            case 7:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                // The emitted value is ignored, and every emission triggers a refresh.
                publicationsHubViewModel.refresh();
                return;
            case 8:
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.target;
                NetworkEvent accountEvent = (NetworkEvent) obj;
                Service service = accountEvent.service;
                // A subscription is loaded only for a non-null service whose active flag is set;
                // other events are dropped.
                if (service != null && service.active) {
                    subscriptionViewModel.loadSubscription(service);
                }
                return;
            case 9:
                IssueFlowPresenter issueFlowPresenter = (IssueFlowPresenter) this.target;
                List radioArticles = (List) obj;
                ArrayList articles = issueFlowPresenter.flowItems;
                // The emitted articles are inserted ahead of the existing items, and index grows
                // by the same count so it still refers to the same item. Example: index 3 with 2
                // articles prepended becomes 5, which is where the old item 3 now sits.
                articles.addAll(0, radioArticles);
                int prependedCount = issueFlowPresenter.index;
                issueFlowPresenter.index = radioArticles.size() + prependedCount;
                return;
            case 10:
                BaseCommentsThreadView commentsThreadView = (BaseCommentsThreadView) this.target;
                NetworkEvent serviceChange = (NetworkEvent) obj;
                Service previousService = serviceChange.previousService;
                // If the event's previous service has the same id as the view's current service,
                // the view follows the change to the new service. In every other case, including a
                // null previous service, it falls back to the service manager's current service.
                // The comparison reads commentsThreadView.service, so that must be set once a
                // previous service is present.
                if (previousService != null && previousService.getServiceId() == commentsThreadView.service.getServiceId()) {
                    commentsThreadView.setService(serviceChange.service);
                } else {
                    commentsThreadView.setService(AppComponent.getInstance().getServiceManager().getCurrentService());
                }
                return;
            case 11:
                ((TranslationPresenter) this.target).onError((Throwable) obj);
                return;
            case 12:
                MastheadPopup mastheadPopup = (MastheadPopup) this.target;
                Date date = (Date) obj;
                // The view is looked up in the popup's content view, and the date is skipped when
                // the layout has no mast_head_date view. The pattern comes from the date_format_1
                // string resource and uses the device's default locale.
                TextView dateView = (TextView) mastheadPopup.getContentView().findViewById(R.id.mast_head_date);
                if (dateView != null) {
                    dateView.setText(new SimpleDateFormat(mastheadPopup.getContentView().getContext()
                            .getString(R.string.date_format_1), Locale.getDefault()).format(date));
                }
                return;
            default:
                // Reached for any kind outside 0 to 12. The state derived from the event's item is
                // published on the holder's updates stream.
                DownloadStateHolder downloadStateHolder = (DownloadStateHolder) this.target;
                DownloadEvent downloadEvent = (DownloadEvent) obj;
                downloadStateHolder.updates.publish(downloadStateHolder.toState(downloadEvent.item));
                return;
        }
    }

    /**
     * The target comes first and the kind second, in the reverse order of the fields.
     */
    public ActionConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
