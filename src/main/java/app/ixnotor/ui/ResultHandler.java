/*
 * RxJava Consumer that dispatches on a kind code fixed at construction; target is the object acted
 * on and obj the emitted value. Kind 0 hides a ServicePresenter's progress and hands the throwable
 * to its showError. The other kinds react to network events, catalog lists, load results,
 * subscription info, order targets and reload events in several components, and any unknown kind
 * falls to the reload branch. A mismatched target or value throws ClassCastException when accept
 * runs.
 */
package app.ixnotor.ui;

import android.content.SharedPreferences;

import ads.ResultHolder;
import app.analytics.AnalyticsListener;
import app.auth.DeviceAuthorizer;
import autotranslate.AutoTranslatePresenter;
import app.books.ServiceCollectionCache;
import app.bus.EventBus;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;
import app.core.OrderHelper;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.di3.AppComponent;
import events.NetworkEvent;
import events.ReloadEvent;
import events.RenderItem;
import io.reactivex.functions.Consumer;
import app.publications.hub.PublicationViewModel;
import app.publications.hub.PublicationsHubViewModel;
import java.util.Date;
import java.util.List;
import results.LoadResult;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHandler implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ResultHandler(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ServicePresenter servicePresenter = (ServicePresenter) target;
                Throwable throwable = (Throwable) obj;
                servicePresenter.view.onHide();
                // showError is overridable, so an EmailErrorPresenter target shows its dialog
                // instead of the base toast.
                servicePresenter.showError(throwable);
                return;
            case 1:
                AnalyticsListener analyticsListener = (AnalyticsListener) target;
                NetworkEvent event = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(analyticsListener, "this$0");
                analyticsListener.session.refresh();
                return;
            case 2:
                // Both the target and the throwable go to a static handler unchanged.
                DeviceAuthorizer.handleAuthError((DeviceAuthorizer) target, (Throwable) obj);
                return;
            case 3:
                CatalogUpdater catalogUpdater = (CatalogUpdater) target;
                List list = (List) obj;
                // updating is cleared first so another update can start. A pending update calls
                // clearData in place of storing timestamps or posting the list.
                catalogUpdater.updating = false;
                if (catalogUpdater.updatePending) {
                    catalogUpdater.clearData();
                } else {
                    catalogUpdater.noIssuesCached = null;
                    // Remember when and in which language this service's catalog was updated
                    SharedPreferences.Editor edit = AppComponent.getInstance().getUser().preferences.edit();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("CatalogUpdateDate_");
                    stringBuilder.append(catalogUpdater.service.serviceId);
                    // Keys are per service id: for service id 5, "CatalogUpdateDate_5" gets the
                    // current epoch milliseconds and "ITEMS_UPDATE_DATE_LANGUAGE_5" gets the
                    // language code. Both edits go out in the one apply call, which writes to disk
                    // asynchronously.
                    edit = edit.putLong(stringBuilder.toString(), new Date().getTime());
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("ITEMS_UPDATE_DATE_LANGUAGE_");
                    stringBuilder2.append(catalogUpdater.service.serviceId);
                    edit.putString(stringBuilder2.toString(), catalogUpdater.getLanguageCode()).apply();
                    // Posted after the preference writes are queued, carrying the updater and the
                    // received list.
                    EventBus.INSTANCE.post(new RenderItem(catalogUpdater, list));
                }
                return;
            case 4:
                ResultHolder owner = (ResultHolder) target;
                LoadResult result = (LoadResult) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.result = result;
                return;
            case 5:
                ServiceCollectionCache serviceCollectionCache = (ServiceCollectionCache) target;
                NetworkEvent event2 = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(serviceCollectionCache, "this$0");
                // Stale entries are removed before the fetch for the event's service starts.
                serviceCollectionCache.removeStaleEntries();
                serviceCollectionCache.fetchCollections(event2.service);
                return;
            case 6:
                AutoTranslatePresenter autoTranslatePresenter = (AutoTranslatePresenter) target;
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) obj;
                Intrinsics.checkNotNullParameter(autoTranslatePresenter, "this$0");
                // A null subscription info leaves the presenter's state untouched.
                if (subscriptionInfo != null) {
                    autoTranslatePresenter.refreshState();
                }
                return;
            case 7:
                PublicationViewModel viewModel = (PublicationViewModel) target;
                OrderHelper.OrderTarget orderTarget = (OrderHelper.OrderTarget) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.checkServiceUpdate();
                return;
            default:
                PublicationsHubViewModel viewModel2 = (PublicationsHubViewModel) target;
                ReloadEvent event3 = (ReloadEvent) obj;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                // The reload event itself is not read; the hub gets a new Result.Data with a null
                // payload.
                viewModel2.resultState.setValue(new Result.Data<>(null, 3));
                return;
        }
    }
}
