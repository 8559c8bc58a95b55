/*
 * Packs several RxJava callbacks behind a fixed kind and one captured target, acting as a Function
 * in apply and a Consumer in accept. apply parses trial-eligibility JSON, wraps a page render in a
 * Flowable, or checks a product's store listing before passing an access status on; kinds above 1
 * take that last branch. accept flushes offline analytics payloads, refreshes bookmarks, publishes
 * collections or subscription state, reports load and translation errors, and attaches issue
 * collections. Kinds above 5 share the collections branch. The target must have the type the
 * chosen branch casts to, or delivery fails with a ClassCastException.
 */
package analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;

import app.ralraro.BookmarksFragment;
import app.bus.EventBus;
import app.callbacks.PageBitmapTask;
import app.catalog.Article;
import app.collections.IssueCollectionsLoader;
import app.collections3.CollectionsViewModel;
import app.core.OrderHelper;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.database2.SqlQueries;
import app.di3.AppComponent;
import app.events.ArticleEvent;
import app.events.BookmarkEvent;
import app.handler.BillingService;
import app.handler.SkuInfoNonEmptyPredicate;
import app.home2.IssueOrderViewModel;
import app.issue.access.IssueAccessStatus;
import app.issues.IssueIdsLoader;
import logging.Logger;
import app.model.ConfigHolder;
import app.publications.hub.PublicationViewModel;
import storage.DatabaseHelper;
import app.translation.TranslationFragment;
import app.util.Closeables;
import app.util.Collections2;
import app.util.ErrorStates;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchConsumer implements Consumer, Function {
    /**
     * Selects the branch; apply and accept read it separately, so one value maps to different work
     * in each.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {

            case 0:
                Service service = (Service) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
                // Each call uses a fresh Gson; the parsed response is cached on the service when
                // one is given and is returned either way.
                TrialEligibilityResponse response = new Gson().fromJson(jsonElement, TrialEligibilityResponse.class);
                if (service != null) {
                    service.trialEligibility = response;
                }
                return response;

            case 1:
                BaseRenderView.RenderTask renderTask = (BaseRenderView.RenderTask) this.target;
                BaseRenderView.PageLayout pageLayout = (BaseRenderView.PageLayout) obj;
                int maxTasks = BaseRenderView.RenderTask.MAX_TASKS;
                Objects.requireNonNull(renderTask);
                PageBitmapTask bitmapTask = new PageBitmapTask(renderTask, pageLayout);
                // LATEST keeps only the newest item when the consumer falls behind, so a slow
                // consumer skips older bitmaps for this page.
                BackpressureStrategy mode = BackpressureStrategy.LATEST;
                int bufferSize = Flowable.bufferSize();
                Objects.requireNonNull(mode, "mode is null");
                return new FlowableCreate<>(bitmapTask, mode);

            default:
                IssueOrderViewModel orderViewModel = (IssueOrderViewModel) this.target;
                IssueAccessStatus issueAccessStatus = (IssueAccessStatus) obj;
                Intrinsics.checkNotNullParameter(orderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(issueAccessStatus, "issueAccessStatus");
                // A product id is read only when a purchase is available; without one the SKU
                // check below is skipped.
                String productId = orderViewModel.isPurchaseAvailable() ? orderViewModel.orderModel.mResult.getPaymentInfo().getProductId() : null;
                if (!orderViewModel.appConfiguration.billing.isPaymentExternal() && productId != null) {
                    BillingService billingService = orderViewModel.billingService;
                    Objects.requireNonNull(billingService);
                    // The SKU result is awaited with blockingGet, so this apply blocks its calling
                    // thread until the query completes.
                    Single skuInfo = billingService.querySkuInfo(Collections2.singletonList(productId));
                    SkuInfoNonEmptyPredicate predicate = SkuInfoNonEmptyPredicate.INSTANCE;
                    // the product id is dropped when no SKU info exists for it
                    if (!(Boolean) new SingleMap<>(skuInfo, predicate).blockingGet()) {
                        orderViewModel.orderModel.mResult.getPaymentInfo().premiumProductId = null;
                    }
                }
                // The access status is returned unchanged whatever the SKU check found, wrapped in
                // a Single.
                return Single.just(issueAccessStatus);
        }
    }


    @Override
    public final void accept(Object obj) {
        switch (kind) {

            case 0:
                KymAnalyticsDataService dataService = (KymAnalyticsDataService) this.target;
                Boolean isOnline = (Boolean) obj;
                Intrinsics.checkNotNullParameter(dataService, "this$0");
                Intrinsics.checkNotNullExpressionValue(isOnline, "it");
                // once online, offline-stored payloads are read, cleared and sent
                if (isOnline.booleanValue()) {
                    DatabaseHelper databaseHelper = dataService.getDatabaseHelper();
                    Objects.requireNonNull(databaseHelper);
                    ConfigHolder configHolder = (ConfigHolder) databaseHelper.configHolder;
                    Objects.requireNonNull(configHolder);
                    ArrayList arrayList = new ArrayList<>();
                    // Only rows keyed KymAnalytics in the offline table are read, each giving its
                    // payload column value; a null cursor leaves the list empty, so nothing is
                    // deleted or sent.
                    Cursor query = SqlQueries.query(configHolder.dataSource.getDatabase(), "custom_analytics_offline", null, "key='KymAnalytics'", null, null);
                    if (query != null) {
                        try {
                            int columnIndex = query.getColumnIndex("payload");
                            while (query.moveToNext()) {
                                String string = query.getString(columnIndex);
                                Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(idxMessage)");
                                arrayList.add(string);
                            }
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } catch (Throwable rethrown) {
                                Closeables.closeWithSuppression(query, error);
                                throw rethrown;
                            }
                        }
                        // The normal path closes the cursor with no error.
                        Closeables.closeWithSuppression(query, null);
                    }
                    // The delete runs only when at least one row was read, and before any payload
                    // is sent; a failed delete is logged and the sends still go ahead.
                    if (!arrayList.isEmpty()) {
                        ConfigHolder configHolder2 = (ConfigHolder) databaseHelper.configHolder;
                        Objects.requireNonNull(configHolder2);
                        SQLiteDatabase database = configHolder2.dataSource.getDatabase();
                        if (database != null) {
                            try {
                                database.delete("custom_analytics_offline", "key='KymAnalytics'", null);
                            } catch (Exception exception) {
                                Logger.INSTANCE.logError(exception);
                            }
                        }
                    }
                    // Sends follow the order in which the cursor returned the rows.
                    for (String payload : (ArrayList<String>) arrayList) {
                        dataService.sendPayload(payload);
                    }
                }
                break;

            case 1:
                BookmarksFragment bookmarksFragment = (BookmarksFragment) this.target;
                BookmarkEvent event = (BookmarkEvent) obj;
                BookmarksFragment.Companion companion = BookmarksFragment.Companion;
                Intrinsics.checkNotNullParameter(bookmarksFragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "event");
                // Any bookmark event triggers the reload; the event's fields are not read.
                bookmarksFragment.getFlowAdapter().refresh(true);
                // The empty state is refreshed after the list is asked to reload, so it reflects
                // the updated bookmarks.
                bookmarksFragment.updateEmptyState();
                break;

            case 2:
                CollectionsViewModel collectionsViewModel = (CollectionsViewModel) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(collectionsViewModel, "this$0");
                // Only the first list element becomes the success value; a null or empty list is
                // published as an error with an empty message.
                if (list != null && list.size() > 0) {
                    MutableLiveData collectionsState = collectionsViewModel.collectionsState;
                    Object first = CollectionsKt.first(list);
                    Intrinsics.checkNotNullExpressionValue(first, "it.first()");
                    collectionsState.setValue(new Result.Success<>(first, false));
                    break;
                } else {
                    collectionsViewModel.collectionsState.setValue(new Result.Error<>("", false, null, 12));
                    break;
                }

            case 3:
                IssueIdsLoader idsLoader = (IssueIdsLoader) this.target;
                Throwable loadError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(idsLoader, "this$0");
                Intrinsics.checkNotNullExpressionValue(loadError, "it");
                // The error is converted into an error state using the loader's resources and
                // replaces the stored ids resource.
                idsLoader.idsResource = ErrorStates.toErrorState(loadError, idsLoader.resourcesManager);
                break;

            case 4:
                PublicationViewModel publicationViewModel = (PublicationViewModel) this.target;
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                OrderHelper.IssueSelection publicationState = publicationViewModel.selection;
                if (publicationState != null) {
                    // The subscription is attached only when a selection exists, but isSubscribed
                    // is posted true in every case; postValue allows this to run off the main
                    // thread.
                    publicationState.subscription = subscriptionInfo;
                }
                publicationViewModel.isSubscribed.postValue(Boolean.TRUE);
                break;
            case 5:
                TranslationFragment translationFragment = (TranslationFragment) this.target;
                final Throwable t = (Throwable) obj;
                int defaultId = TranslationFragment.DEFAULT_ID;
                Objects.requireNonNull(translationFragment);
                String message = t.getMessage();
                translationFragment.hideProgress();
                // The server message BookmarkLimitPerIssueExceeded is shown as a localized string;
                // any other message, possibly null, is shown as received.
                String dialogMessage = "BookmarkLimitPerIssueExceeded".equals(message)
                        ? AppComponent.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded)
                        : message;
                AppComponent.getInstance().getFileManager().createErrorDialog(translationFragment.getContext(), AppComponent.getInstance().appContext.getResources().getString(R.string.error_dialog_title), dialogMessage).show();
                break;
            default:
                IssueCollectionsLoader collectionsLoader = (IssueCollectionsLoader) this.target;
                JsonElement resp = (JsonElement) obj;
                // getAsJsonObject throws if the response is not a JSON object. The collections
                // array is set on the issue before the event is posted, so listeners see the
                // updated issue.
                collectionsLoader.issue.setCollections(resp.getAsJsonObject().getAsJsonArray("collections"));
                EventBus eventBus = EventBus.INSTANCE;
                Article issue2 = collectionsLoader.issue;
                eventBus.post(new ArticleEvent(issue2));
                break;
        }
    }

    /**
     * kind selects the branch in both apply and accept.
     */
    public SwitchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
