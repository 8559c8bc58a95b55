package app.homefeed;

import app.feed2.HomeFeedProvider;
import app.feed4.FeedActionListener;
import app.handler.BillingService;

import androidx.appcompat.widget.w0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx;

import java.util.List;

import lq.i_2;

import yo.v_2;

import zp.s;

/**
 * Shared callback: onRefresh expects owner and target to be the swipe layout and fragment, while a
 * expects a billing service and an emitter.
 */
public final class RefreshHandler implements SwipeRefreshLayout.h_2, r3.j_2 {
    public final Object owner;
    public final Object target;

    public RefreshHandler(Object obj, Object obj2) {
        owner = obj;
        target = obj2;
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayoutEx this_apply = (SwipeRefreshLayoutEx) owner;
        HomeFeedFragment this$0 = (HomeFeedFragment) target;
        int i = HomeFeedFragment.DEFAULT_VALUE;
        i_2.f(this_apply, "$this_apply");
        i_2.f(this$0, "this$0");
        // Shows the spinner before the request; the fragment holds the subscription so it can
        // dispose it later.
        this_apply.setRefreshing(true);
        HomeFeedProvider homeFeedProvider = new HomeFeedProvider(null);
        FeedActionListener feedActionListener = this$0.getFeedActionListener();
        this$0.refreshSubscription = this$0.requestFeed(homeFeedProvider, new RequestWrapper(feedActionListener),
                this$0.getMainSection(), this$0.getRelatedSection(), this$0.mode, new w0_2(this$0, 1));
    }

    @Override
    public final void a(r3.f_2 result, List list) {
        BillingService this$0 = (BillingService) owner;
        v_2 $it = (v_2) target;
        yp.m_2 subscriber;
        i_2.f(this$0, "this$0");
        i_2.f($it, "$it");
        i_2.f(result, "<anonymous parameter 0>");
        // A null list emits the fallback value s.a instead, so the emitter always receives exactly
        // one value.
        if (list != null) {
            ((lp.b_2.a_2) $it).a(list);
            subscriber = yp.m_2.a;
        } else {
            subscriber = null;
        }
        if (subscriber == null) {
            s subscriber2 = s.a;
            ((lp.b_2.a_2) $it).a(subscriber2);
        }
    }
}
