/*
 * One click listener that dispatches on type to act on a differently typed target: dismissing the
 * e-mail consent dialog, ending a home screen's loading state, going back from a page slider,
 * opening the main screen from the start activity, or closing article details. The caller must
 * pair each type with a target of the matching class, or the cast in that branch throws
 * ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class ClickActionHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickActionHandler(final Object target, final int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final EmailConsentFragment fragment = (EmailConsentFragment)this.target;
                final EmailConsentFragment.Companion companion = EmailConsentFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is dismissed first, and the listener is told afterwards.
                fragment.dismiss();
                final Fragment callbackFragment = fragment.getCallbackFragment();
                EmailConsentFragment.Listener listener;
                // The callback fragment is optional: when it is null or doesn't implement
                // Listener, nothing is notified.
                if (callbackFragment instanceof EmailConsentFragment.Listener) {
                    listener = (EmailConsentFragment.Listener)callbackFragment;
                }
                else {
                    listener = null;
                }
                if (listener != null) {
                    listener.onClosed();
                }
                return;
            }
            case 1: {
                final app.publications.BaseHomeFragment fragment = (app.publications.BaseHomeFragment)this.target;
                final int defaultInt = app.publications.BaseHomeFragment.DEFAULT_INT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setLoading(false);
                return;
            }
            case 2: {
                final PageSliderView pageSliderView = (PageSliderView)this.target;
                // Back is sent to the activity behind the view's context, as if the user pressed
                // the back key.
                helpers.ContextUtils.getActivity(pageSliderView.getContext()).onBackPressed();
                return;
            }
            case 3: {
                final activities.StartActivity activity = (activities.StartActivity)this.target;
                final int defaultInt = activities.StartActivity.DEFAULT_INT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Main is opened before finish, so the start activity ends only after navigation
                // has been requested.
                app.core.ServiceLocator.getInstance().getNavigationController().openMain(activity.getMainRouter());
                activity.finish();
                return;
            }
            default: {
                ((ArticleDetailsView) this.target).close();
                return;
            }
        }
    }
}
