/*
 * Click listener that holds a target, an extra object and a kind. Kind 0 handles a tap on a
 * gallery image and any other kind switches a calendar view. Both objects are cast to the types
 * that kind expects, so a mismatched pair throws ClassCastException.
 */
package app.dispatch2;

public final class PageClickListener implements android.view.View.OnClickListener {
    public final java.lang.Object extra;
    public final int kind;
    public final java.lang.Object target;
    public PageClickListener(java.lang.Object target, java.lang.Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @java.lang.Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                var fragment = (com.evsanor.pressreader.android.ArticleGalleryFragment) target;
                var imageView = (android.widget.ImageView) extra;
                com.evsanor.pressreader.android.ArticleGalleryFragment.Companion companion = com.evsanor.pressreader.android.ArticleGalleryFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both null checks throw NullPointerException with the given name when their
                // object is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                analytics3.CompositeAnalyticsTracker compositeAnalyticsTracker = fragment.analytics;
                app.catalog.Article2.MediaType imageGallery = app.catalog.Article2.MediaType.imageGallery;
                // Bundle.getString with a default returns the empty string for a missing or null
                // entry, so each check below passes.
                java.lang.String issueDate = fragment.requireArguments().getString("NEWSPAPER_DATE", "");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(issueDate, "issueDate");
                java.lang.String issueSlug = fragment.requireArguments().getString("NEWSPAPER_SLUG", "");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(issueSlug, "issueSlug");
                java.lang.String issuePage = fragment.requireArguments().getString("NEWSPAPER_PAGE", "");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(issuePage, "issuePage");
                // Logs a page view for the image gallery media type with the label pauseReStart
                // and the issue's date, slug and page.
                compositeAnalyticsTracker.logIssuePageView(imageGallery, "pauseReStart", issueDate, issueSlug, issuePage);
                fragment.toggleControls();
                android.os.Handler handler = imageView.getHandler();
                java.lang.Runnable actionRunnable = fragment.checkReadyRunnable;
                if (actionRunnable != null) {
                    // Posts the fragment's readiness check on the image view's handler right after
                    // the controls toggle.
                    handler.post(actionRunnable);
                    return;
                } else {
                    // checkReadyRunnable is a late-initialised property; if it is unset, this
                    // throws UninitializedPropertyAccessException and throw null is never reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("checkReadyRunnable");
                    throw null;
                }

            default:
                var calendarView = (com.evsanor.pressreader.android.view.CalendarView) target;
                var viewType = (com.evsanor.pressreader.android.view.CalendarView.ViewType) extra;
                int defaultMode = com.evsanor.pressreader.android.view.CalendarView.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calendarView, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewType, "$viewType");
                // Switches the calendar to the view type passed in as extra.
                calendarView.switchView(viewType, 1);
                return;
        }
    }
}
