/*
 * View click listener that chooses its action by kind. Kind 0 reports a successful registration, 1
 * finishes an article fragment, 2 dismisses the channels dialog, 3 opens settings from an article
 * list, and any other kind clears a feed listener's loading state. Each branch casts target to its
 * own type, so kind and target must be paired.
 */
package app.registration;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.di3.AppComponent;
import app.feed.PageType;
import app.feed4.FeedActionListener;
import app.hub4.OemChannelsFragment;
import app.publications.ArticleListFragment;
import app.webviewer.ArticleFragment;
import app.webviewer.BaseControllerFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 to 3 selects the feed-listener branch.
     */
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                RegistrationFragment f = (RegistrationFragment)target;
                RegistrationFragment.Companion companion = RegistrationFragment.Companion;
                Intrinsics.checkNotNullParameter(f, "this$0");
                // Passes false as the second flag, where the dismiss and authorizer paths pass
                // true.
                f.onRegistrationResult(true, false);
                break;
            case 1:
                BaseControllerFragment f2 = (ArticleFragment)target;
                ArticleFragment.Companion companion2 = ArticleFragment.Companion;
                Intrinsics.checkNotNullParameter(f2, "this$0");
                f2.finish();
                break;
            case 2:
                DialogFragment f3 = (OemChannelsFragment)target;
                OemChannelsFragment.Companion companion3 = OemChannelsFragment.Companion;
                Intrinsics.checkNotNullParameter(f3, "this$0");
                f3.dismiss();
                break;
            case 3:
                BaseControllerFragment f4 = (ArticleListFragment)target;
                ArticleListFragment.Companion companion4 = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter(f4, "this$0");
                // Settings open through the app-wide navigation controller, with the fragment's
                // router fragment as the starting point.
                AppComponent.getInstance().getNavigationController().openSettings(f4.getRouterFragment());
                break;
            default:
                FeedActionListener action = (FeedActionListener)target;
                PageType.Companion companion5 = PageType.Companion;
                Intrinsics.checkNotNullParameter(action, "$listener");
                // Counterpart of the default branch in ActionClickListener, which sets loading to
                // true.
                action.onSetLoading(false);
        }
    }

}
