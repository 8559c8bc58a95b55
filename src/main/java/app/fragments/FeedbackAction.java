/*
 * Four-argument menu action that sends feedback through AnalyticsTracker for the router fragment's
 * activity. Only the router argument is used, and nothing happens when it or its activity is null.
 */
package app.fragments;

import analytics.AnalyticsTracker;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.pressreader.android.core.RouterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class FeedbackAction extends Lambda implements Function4 {

    /**
     * Shared stateless singleton, referenced by the send-feedback entry in NavigationMenu.
     */
    public static final FeedbackAction INSTANCE = new FeedbackAction();

    public FeedbackAction() {
        super(4);
    }

    @Override
    public final Object invoke(Object routerFragment, Object service, Object o3, Object o4) {
        RouterFragment routerFragment1 = (RouterFragment) routerFragment;

        if (routerFragment1 != null) {
            FragmentActivity activity = routerFragment1.getActivity();
            if (activity != null) {
                // The second argument to sendFeedback is always null here.
                AnalyticsTracker.INSTANCE.sendFeedback(activity, null);
            }
        }
        return Unit.INSTANCE;
    }
}
