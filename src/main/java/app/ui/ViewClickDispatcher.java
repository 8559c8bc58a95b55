/*
 * Handles clicks for seven targets, with kind choosing a branch that casts target to its own type.
 * The branches call the in-app message wrapper's d handler, go back through a customer service
 * router, post a Favorites viewer action, open the subscriptions screen from More, reload issues
 * on the account screen, select all article text, or activate search for any other kind. Each
 * branch either returns or throws; none falls through.
 */
package app.ui;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;
import com.evsanor.pressreader.android.search.SearchView;

import app.account.AccountFragment;
import app.more.MoreFragment;
import app.webviewer.BaseControllerFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import subscriptions2.CustomerServiceFragment;
import subscriptions2.MySubscriptionsFragment;

import viewer.ViewerEvent;

/*
 * Click listener that dispatches on its kind to the handler of one of several targets.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Cast on each click to the type the kind requires; its type is never checked in advance.
     */
    public final Object target;
    /**
     * Chooses the case in onClick. Any value not matched falls to default, which expects a
     * SearchView target.
     */
    public final int kind;

    public ViewClickDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0: {
                // This is the same wrapper type as ScreenClickDispatcher kind 0, but its d
                // handler.
                DefaultInAppMessageViewWrapper.d((DefaultInAppMessageViewWrapper) target, v);
                return;
            }
            case 1: {
                // The target must be a CustomerServiceFragment. With no router fragment the click
                // does nothing.
                BaseControllerFragment fragment = (CustomerServiceFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RouterFragment routerFragment = fragment.getRouterFragment();
                if (routerFragment != null) {
                    routerFragment.handleBack();
                }
                return;
            }
            case 2: {
                NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel) target;
                // A null target throws NullPointerException here, before postActionEvent is
                // reached.
                Objects.requireNonNull(newspaperViewNavigationPanel);
                newspaperViewNavigationPanel.postActionEvent(ViewerEvent.ViewerAction.Favorites);
                return;
            }
            case 3: {
                MoreFragment moreFragment = (MoreFragment) target;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                // Popping to the root first makes the subscriptions screen replace the stack
                // instead of piling onto it.
                RouterFragment routerFragment2 = moreFragment.childRouterFragment;
                if (routerFragment2 != null) {
                    // If the push below cannot happen because the router is null on the second
                    // read, the pop to root has already been done.
                    routerFragment2.popToRootFragment();
                    MySubscriptionsFragment mySubscriptionsFragment = new MySubscriptionsFragment();
                    // In master-detail layout the new screen hides its own toolbar.
                    mySubscriptionsFragment.setToolbarHidden(moreFragment.masterDetail);
                    // The router field is read and null-checked a second time before the new
                    // screen is attached.
                    RouterFragment routerFragment3 = moreFragment.childRouterFragment;
                    if (routerFragment3 != null) {
                        routerFragment3.attachFragment(mySubscriptionsFragment);
                        return;
                    } else {
                        // Unlike case 1, a missing router here ends in an exception rather than a
                        // silent no-op.
                        Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                        // Never reached: the call before it always throws
                        // UninitializedPropertyAccessException naming childRouterFragment.
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
            }
            case 4: {
                AccountFragment accountFragment = (AccountFragment) target;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                // The view model is used without a null check, unlike ScreenClickDispatcher kind
                // 5, which guards it with requireNonNull.
                accountFragment.getViewModel().loadIssues(true);
                return;
            }
            case 5: {
                CopyArticleView copyArticleView = (CopyArticleView) target;
                // Text must be a Spannable for this cast. Selecting everything before the long
                // click makes the selection actions cover the whole article.
                Selection.selectAll((Spannable) copyArticleView.articleText.getText());
                copyArticleView.articleText.performLongClick();
                return;
            }
            default: {
                // Any kind outside 0 to 5 lands here, so a mistyped kind shows up as a
                // ClassCastException to SearchView.
                SearchView searchView = (SearchView) target;
                searchView.setSearchActive(true);
                return;
            }
        }
    }
}
