/*
 * Packs seven unrelated Consumer bodies into one class, chosen by kind (0 to 5, and any other
 * value for the last), with first and second captured at construction. Kind 0 is the success path
 * of SubscriptionViewModel.loadSubscriptions: it keeps the current service's subscriptions sorted
 * by SubscriptionDateComparator. Kind 1, set by the two-argument constructor, filters bundles
 * against an active subscription and publishes them only while the loader is still on that
 * service. Kind 4 publishes an error only while the search results still hold the state captured
 * when the request started. The last body builds page thumbnail URLs from issue JSON and posts
 * them to the pages view.
 */
package app.subscriptions;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ixnotor.model.IxnoTorSubscription;

import app.avatar.IssuePagesPresenter;

import app.bundles.BundleLoader;
import app.bundles.TimedText;

import app.catalog5.SearchViewModel;

import app.core.Result;
import app.core.SubscriptionInfo;
import app.core.UrlBuilder;

import app.di3.AppComponent;

import app.feed.CardViewHolder;

import app.publications.adapter.ArticleAdapter;

import app.home2.BaseState;
import app.home2.IssueOrderViewModel;

import app.issue.IssueSelection;

import app.more.MoreFragment;

import app.pages.PagesHost;

import app.publications.ArticleListFragment;

import app.service2.CdnUrls;

import app.ui.widgets.PagesUpdate;

import app.util.DefaultStateController;
import app.util.DeviceUtils;
import app.util.ExpiryHelper;

import io.reactivex.functions.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.view.PagesView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class LoadResultConsumer implements Consumer {
    // Selects which of the bundled consumers accept() performs.
    public final int kind;

    /**
     * The receiver or service for the chosen body. The constructor argument order decides which
     * captured object lands here.
     */
    public final Object first;

    /**
     * The second captured object. For kind 1 this is the BundleLoader, not the service.
     */
    public final Object second;

    public LoadResultConsumer(Object obj, Object obj2, int i10) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        int i10 = this.kind;
        String str2 = null;
        List list = null;
        switch (i10) {
            case 0:
                Service service = (Service) this.first;
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.second;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(subscriptionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(list2, "ixnoTorSubscriptions");
                // Keeps only the subscriptions whose serviceName equals the service's name, then
                // orders them by title. An empty or fully filtered list still publishes an empty
                // Success with hasMore false.
                ArrayList arrayList = new ArrayList();
                Iterator it2 = list2.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (Intrinsics.areEqual(service.getName(), ((IxnoTorSubscription) next).serviceName)) {
                        arrayList.add(next);
                    }
                }
                CollectionsKt.sortWith(arrayList, SubscriptionDateComparator.INSTANCE);
                subscriptionViewModel.subscriptions.setValue(new Result.Success<>(arrayList, false));
                return;
            case 1:
                BundleLoader bundleLoader = (BundleLoader) this.second;
                Service service2 = (Service) this.first;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
                Intrinsics.checkNotNullParameter(service2, "$service");
                // The fallback is an empty list. It is only replaced when the result succeeded,
                // the subscription is active and the bundle list is present. For example, an
                // inactive subscription publishes the result mapped to an empty list.
                Object obj2 = EmptyList.INSTANCE;
                kotlin.Pair pair = (kotlin.Pair) result.getData();
                SubscriptionInfo subscriptionInfo = pair == null ? null : (SubscriptionInfo) pair.getFirst();
                kotlin.Pair pair2 = (kotlin.Pair) result.getData();
                if (pair2 != null) {
                    list = (List) pair2.getSecond();
                }
                if (DefaultStateController.isSuccess(result) && subscriptionInfo != null && subscriptionInfo.isActive() && list != null) {
                    ArrayList arrayList2 = new ArrayList();
                    obj2 = arrayList2;
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        Object next2 = it3.next();
                        Bundle bundle = (Bundle) next2;
                        List list3 = subscriptionInfo.bundles;
                        // Keep only bundles the subscription lists.
                        boolean z11 = false;
                        // When the subscription lists no bundles, the loop is skipped and the
                        // bundle is left out. A bundle is kept only if some entry's text equals
                        // its productId.
                        if (!(list3 instanceof Collection) || !list3.isEmpty()) {
                            for (Object timedText : list3) {
                                if (Intrinsics.areEqual(((TimedText) timedText).text, bundle.productId)) {
                                    z11 = true;
                                    break;
                                }
                            }
                        }
                        if (z11) {
                            arrayList2.add(next2);
                        }
                    }
                }
                // Publishes only if the loader is still on the same service. A response for a
                // service the loader has since left is dropped.
                if (Intrinsics.areEqual(bundleLoader.service, service2)) {
                    bundleLoader.cachedBundlesState.onNext(result.map(obj2));
                    return;
                }
                return;
            case 2:
                MoreFragment moreFragment = (MoreFragment) this.first;
                View view = (View) this.second;
                Service service3 = (Service) obj;
                int i12 = MoreFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                // Every emitted Service triggers a full rebind of the view.
                moreFragment.bindViews(view);
                return;
            case 3:
                ArticleListFragment articleListFragment = (ArticleListFragment) this.first;
                ArticleAdapter articleAdapter = (ArticleAdapter) this.second;
                Pair pair3 = (Pair) obj;
                ArticleListFragment.Companion companion = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter(articleListFragment, "this$0");
                Intrinsics.checkNotNullParameter(articleAdapter, "$adapter");
                RecyclerView recyclerView = articleListFragment.recyclerView;
                RecyclerView.ViewHolder viewHolder;
                // Returns quietly if the list view is gone or the row has no view holder.
                // RecyclerView returns null for a position that is not laid out.
                if (recyclerView == null || (viewHolder = recyclerView.findViewHolderForAdapterPosition(articleAdapter.position)) == null) {
                    return;
                }
                ArticleAdapter articleAdapter2 = articleListFragment.adapter;
                if (articleAdapter2 == null) {
                    return;
                }
                // Rebinds with the fragment's current adapter, using the position held by the
                // captured adapter.
                articleAdapter2.bindItem(articleAdapter.position, (CardViewHolder) viewHolder);
                return;
            case 4:
                SearchViewModel searchViewModel = (SearchViewModel) this.first;
                Result.Data data = (Result.Data) this.second;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // Replaces the results with an Error carrying the contacting-server text, but only
                // if they still hold the captured loading state.
                if (Intrinsics.areEqual(searchViewModel.publicationsLiveData.getValue(), data)) {
                    MutableLiveData<Result<ArticlesSearchResult>> mutableLiveData = searchViewModel.publicationsLiveData;
                    String string = AppComponent.getInstance().appContext.getString(R.string.error_contacting_server);
                    Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026.error_contacting_server)");
                    mutableLiveData.setValue(new Result.Error<>(string, true, null, 12));
                    return;
                }
                return;
            case 5:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.first;
                Ref.BooleanRef valueRef = (Ref.BooleanRef) this.second;
                List list4 = (List) obj;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(valueRef, "$value");
                Intrinsics.checkNotNullParameter(list4, "cids");
                // The selected issue counts as downloaded when its cid appears in the emitted
                // list.
                boolean contains = list4.contains(issueOrderViewModel.orderModel.selectedIssue.cid);
                IssueSelection issueSelection = issueOrderViewModel.orderModel;
                issueSelection.selectedIssue.downloaded = contains;
                Service service4 = issueSelection.settings.service;
                // Radio is offered only when a service is known, that service is online, and the
                // issue supports radio.
                boolean z12 = service4 != null && !service4.offline && issueSelection.selectedIssue.isRadioSupported();
                // Builds a copy of the current order state carrying the captured flag, whether
                // purchase is available, and the radio flag.
                BaseState issueOrderState = BaseState.copy$default(issueOrderViewModel.orderState.getValue(), null, null, false, false, null, null, null, null, null,
                        null, false, false, false, false, false, null, null, false, false, false, null, null, null,
                        null, valueRef.element, issueOrderViewModel.isPurchaseAvailable(), z12, null, false, false, 956301311);
                issueOrderViewModel.mutableOrderState.setValue(issueOrderState);
                return;
            default:
                IssuePagesPresenter issuePagesPresenter = (IssuePagesPresenter) this.first;
                String str = (String) this.second;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(issuePagesPresenter, "this$0");
                Intrinsics.checkNotNullParameter(str, "$issueId");
                Intrinsics.checkNotNullExpressionValue(jsonElement, "jsonElement");
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                int asInt = asJsonObject.get("Pages").getAsInt();
                Service a10 = app.core.Services.getDefaultService();
                if (a10 != null) {
                    // blockingGet waits on the calling thread for the thumbnail base URL. If there
                    // is no default service or the base URL is empty, nothing is posted.
                    str2 = CdnUrls.thumbnailUrls(a10).blockingGet();
                }
                if (!TextUtils.isEmpty(str2)) {
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    // Builds one URL per page from 1 to the "Pages" count inclusive; for example,
                    // Pages = 3 gives pages 1, 2 and 3. A count of 0 or less leaves the list
                    // empty, but that empty list is still posted.
                    if (1 <= asInt) {
                        int i13 = 1;
                        while (true) {
                            UrlBuilder urlBuilder = issuePagesPresenter.pageRegistry;
                            // Splits the issue id into characters 0 to 3 and 4 to 11; for example,
                            // "ABCD12345678" gives "ABCD" and "12345678". An id shorter than 12
                            // characters throws StringIndexOutOfBoundsException.
                            String substring = str.substring(0, 4);
                            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            String substring2 = str.substring(4, 12);
                            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            // The thumbnail size is 140 scaled by the screen density and then
                            // snapped by ExpiryHelper.nearestSize. For example, a density of 2.0
                            // passes 280. The layout version is read from the JSON again for every
                            // page.
                            arrayList3.add(urlBuilder.buildUrl(str2, new UrlBuilder.UrlParameters(substring, Integer.valueOf(i13), null, substring2, Integer.valueOf(asJsonObject.get("Layout").getAsJsonObject().get("LayoutVersion").getAsInt()), null, Integer.valueOf(ExpiryHelper.nearestSize((int) (DeviceUtils.density * 140))), null, null)));
                            if (i13 == asInt) {
                                break;
                            }
                            i13++;
                        }
                    }
                    PagesHost pagesHost = issuePagesPresenter.view;
                    PagesHost.PagesData pagesData = new PagesHost.PagesData(arrayList3, jsonElement.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean());
                    PagesView pagesView = (PagesView) pagesHost;
                    Objects.requireNonNull(pagesView);
                    // View.post hands the update to the view's UI thread, which matters because
                    // this body may run on another thread.
                    pagesView.post(new PagesUpdate(pagesView, pagesData));
                    return;
                }
                return;
        }
    }

    /**
     * Fixes kind 1 and stores the service in first and the loader in second, the reverse of the
     * argument order.
     */
    public LoadResultConsumer(BundleLoader bundleLoader, Service service) {
        this.kind = 1;
        this.second = bundleLoader;
        this.first = service;
    }
}
