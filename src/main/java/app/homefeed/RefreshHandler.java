/*
 * Serves two unrelated callbacks, and owner and target change meaning with each. For a swipe
 * refresh, owner is the SwipeRefreshLayoutEx and target is the HomeFeedFragment. For a purchases
 * query, owner is the BillingService and target is the SingleEmitter waiting for the result. Each
 * instance serves one role, because calling the other callback throws ClassCastException on the
 * casts.
 */
package app.homefeed;

import app.feed2.HomeFeedProvider;
import homefeed.HomeFeedFragment;
import app.feed4.FeedActionListener;
import app.handler.BillingService;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.SingleEmitter;

import kotlin.collections.EmptyList;

public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener, com.android.billingclient.api.PurchasesResponseListener {
    public final Object owner;
    public final Object target;

    /**
     * The argument order has to follow the role: the layout or billing service first, then the
     * fragment or emitter.
     */
    public RefreshHandler(Object obj, Object obj2) {
        owner = obj;
        target = obj2;
    }

    @Override
    public final void onRefresh() {
        // On refresh, the fragment gets a new controller with a new HomeFeedProvider and a
        // RequestWrapper around its current listener. The refresh layout is handed to that
        // controller through RefreshDoneTask.
        SwipeRefreshLayoutEx refreshLayout = (SwipeRefreshLayoutEx) owner;
        HomeFeedFragment fragment = (HomeFeedFragment) target;
        int i = HomeFeedFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(refreshLayout, "$this_apply");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Shows the spinner before the request; the fragment keeps the new feed controller as its
        // presenter.
        refreshLayout.setRefreshing(true);
        HomeFeedProvider homeFeedProvider = new HomeFeedProvider(null);
        FeedActionListener feedActionListener = fragment.getFeedActionListener();
        fragment.setPresenter(fragment.createController(homeFeedProvider, new RequestWrapper(feedActionListener),
                fragment.getPageSizeSelector(), fragment.getFlowLayoutManager(), fragment.getMode(), new RefreshDoneTask(refreshLayout)));
        // As in loadFeed, the list is bound to the new controller once it exists.
        if (fragment.recyclerView != null) fragment.recyclerView.setAdapter(fragment.getFeedAdapter());
    }

    /**
     * The BillingResult is not read, so the outcome depends only on whether the list is null.
     */
    @Override
    public final void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult result, List list) {
        BillingService this$0 = (BillingService) owner;
        SingleEmitter $it = (SingleEmitter) target;
        kotlin.Unit subscriber;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($it, "$it");
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
        // A non-null list is emitted as it is, and the branch is marked done with Unit.
        if (list != null) {
            ((SingleEmitter) $it).onSuccess(list);
            subscriber = kotlin.Unit.INSTANCE;
        } else {
            subscriber = null;
        }
        // A null list emits an empty list, so the Single always succeeds. For example, a query
        // that returns null gives subscribers an empty list, not an error.
        if (subscriber == null) {
            EmptyList subscriber2 = EmptyList.INSTANCE;
            ((SingleEmitter) $it).onSuccess(subscriber2);
        }
    }
}
