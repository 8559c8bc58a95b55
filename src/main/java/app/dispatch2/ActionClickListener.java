/*
 * Routes clicks from several screens through one listener class. The constructor stores a target
 * object and an integer kind, and onClick casts the target to the type that kind expects and runs
 * that screen's action. Kinds 0 to 6 each have their own case, and any other value goes to the
 * default branch. If the kind and the target's type do not match, the cast throws
 * ClassCastException.
 */
package app.dispatch2;

import android.view.View;

public final class ActionClickListener implements android.view.View.OnClickListener {
    /**
     * Picks the branch in onClick, which also fixes the type that target must have.
     */
    public final int kind;
    /**
     * Held as Object so one class can serve every kind; each case casts it back to its own type.
     */
    public final java.lang.Object target;
    public ActionClickListener(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                var fragment = (com.evsanor.pressreader.android.ArticleGalleryFragment) target;
                com.evsanor.pressreader.android.ArticleGalleryFragment.Companion companion = com.evsanor.pressreader.android.ArticleGalleryFragment.companion;
                // Throws NullPointerException with this name if the cast target is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Steps the gallery one page backward; TaskRunnable kind 0 steps it forward with
                // 1.
                fragment.navigatePage(-1);
                return;
            case 1:
                var userInfoView = (com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView) target;
                // Calls close on the view's listener with no null check, so that listener must be
                // set before a click arrives.
                userInfoView.listener.close();
                return;
            case 2:
                var flowFragment = (com.evsanor.pressreader.android.flow.base.FlowFragment) target;
                int defaultMode = com.evsanor.pressreader.android.flow.base.FlowFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flowFragment, "this$0");
                // Hides the header, then empties the feed and clears its language before the
                // refresh, so the adapter reloads with no language set.
                flowFragment.getHeaderView().setVisibility(View.GONE);
                var feedProvider = flowFragment.getFlowAdapter().getFeedProvider();
                feedProvider.clearItems();
                feedProvider.setLanguage(null);
                flowFragment.getFlowAdapter().refresh(false);
                return;
            case 3:
                var adapter = (app.thumbnail2.FeaturedPublicationAdapter) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                var onCalendarClickListener = adapter.listener;
                // The calendar click listener is optional; when it is null the click is ignored.
                if (onCalendarClickListener != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
                    onCalendarClickListener.onClick(view);
                }
                return;
            case 4:
                var activity = (com.evsanor.pressreader.android.oem.Main) target;
                int noRequestCode = com.evsanor.pressreader.android.oem.Main.NO_REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Restarts the app: the current activity finishes, a new Main is started in a
                // fresh task, and the process exits.
                activity.finish();
                android.content.Intent intent = new android.content.Intent(activity, com.evsanor.pressreader.android.oem.Main.class);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                java.lang.System.exit(0);

                // Runs only if System.exit returns, and it stops this case from falling through
                // into case 5.
                throw new java.lang.RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 5:
                var settingsItemView = (com.evsanor.pressreader.android.settings.ui.view.SettingsItemView) target;
                int defaultId = com.evsanor.pressreader.android.settings.ui.view.SettingsItemView.DEFAULT_ID;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsItemView, "this$0");
                var function0 = settingsItemView.onClickAction;
                // No click action may be set, and then the tap does nothing.
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            case 6:
                var searchView = (com.evsanor.pressreader.android.view.SearchView) target;
                int defaultStyle = com.evsanor.pressreader.android.view.SearchView.DEFAULT_STYLE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchView, "this$0");
                searchView.clearSearchFocus(true);
                return;

            default:
                // Every kind other than 0 to 6 ends here, so the target must then be a
                // ComposerView.
                var composerView = (com.twitter.sdk.android.tweetcomposer.ComposerView) target;
                var callbacks = (com.twitter.sdk.android.tweetcomposer.a_2.b_2) composerView.j;
                callbacks.this$0.a();
                return;
        }
    }
}
