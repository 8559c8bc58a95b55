/*
 * Runnable whose kind picks one of five jobs on its target. The jobs are: advancing a gallery,
 * hiding a document reader's overlays, ending a list's refresh spinner, refreshing a radio
 * preview, or reporting a cleared search query. The target must be of the type its kind expects,
 * or the cast throws. Kind 0 keeps rescheduling the fragment's checkReadyRunnable on the fragment
 * handler until the gallery nears its end, and then cancels it.
 */
package app.dispatch2;

public final class TaskRunnable implements java.lang.Runnable {
    public final int kind;
    public final java.lang.Object target;
    public TaskRunnable(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final void run() {
        switch (kind) {
            case 0:
                var fragment = (com.evsanor.pressreader.android.ArticleGalleryFragment) target;
                com.evsanor.pressreader.android.ArticleGalleryFragment.Companion companion = com.evsanor.pressreader.android.ArticleGalleryFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Moves forward one page first, so the check below sees the new current item.
                fragment.navigatePage(1);
                // Continues only while the next index is before the last one. With itemCount 5 and
                // current item 2, 3 < 4, so another check is scheduled; at current item 3, 4 < 4
                // fails and the checks stop.
                if (fragment.getBinding().articleGallery.getCurrentItem() + 1 < fragment.itemCount - 1) {
                    android.os.Handler handler = fragment.handler;
                    java.lang.Runnable actionRunnable = fragment.checkReadyRunnable;
                    if (actionRunnable != null) {
                        // Removing pending copies before posting leaves at most one queued check
                        // on this handler.
                        handler.removeCallbacks(actionRunnable);

                        android.os.Handler delayHandler = fragment.handler;
                        java.lang.Runnable delayedRunnable = fragment.checkReadyRunnable;
                        if (delayedRunnable != null) {
                            // The next check runs 950 ms later.
                            delayHandler.postDelayed(delayedRunnable, 950L);
                            return;
                        } else {
                            // An unset checkReadyRunnable throws
                            // UninitializedPropertyAccessException here, before any post.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("checkReadyRunnable");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("checkReadyRunnable");
                        throw null;
                    }
                } else {
                    android.os.Handler handler = fragment.handler;
                    java.lang.Runnable actionRunnable = fragment.checkReadyRunnable;
                    if (actionRunnable != null) {
                        // At the end, pending checks are only cancelled, so no further automatic
                        // step is queued.
                        handler.removeCallbacks(actionRunnable);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("checkReadyRunnable");
                        throw null;
                    }
                }

            case 1:
                var activity = (com.evsanor.pressreader.android.documents.DocumentReaderActivity) target;
                int defaultFlags = com.evsanor.pressreader.android.documents.DocumentReaderActivity.defaultFlags;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // A finishing activity gets no UI changes.
                if (activity.isFinishing()) {
                    return;
                }

                var toolbar = activity.getSupportActionBar();
                // There is nothing to hide if there is no action bar or it is already hidden.
                if (toolbar == null || !toolbar.isShowing()) {
                    return;
                }

                // Overlays are hidden only when isToolbarAllowed returns true; otherwise the run
                // ends with no change.
                if (activity.isToolbarAllowed()) {
                    activity.hideOverlays();
                    return;
                }

                return;

            case 2:
                var listFragment = (app.publications.ArticleListFragment) target;
                app.publications.ArticleListFragment.Companion listFragmentCompanion = app.publications.ArticleListFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listFragment, "this$0");
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = listFragment.swipeRefreshLayout;
                // The refresh layout may be null, and then nothing happens.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                } else {
                    return;
                }

            case 3:
                var preview = (com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview) target;
                int defaultState = com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview.DEFAULT_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preview, "this$0");
                // Asks the preview to refresh itself on this run.
                preview.refresh();
                return;

            default:
                var queryWatcher = (com.evsanor.pressreader.android.search.SearchView.QueryWatcher) target;
                com.evsanor.pressreader.android.search.SearchView searchView = queryWatcher.owner;
                // Clears the stored pending search before the text is read.
                searchView.pendingSearch = null;
                var editText = searchView.editText;
                java.lang.CharSequence text = editText.getText();
                // onQueryCleared is reported only for empty text; non-empty text does nothing
                // here.
                if (android.text.TextUtils.isEmpty(text)) {
                    var searchListener = queryWatcher.owner.listener;
                    if (searchListener != null) {
                        text.toString();
                        searchListener.onQueryCleared();
                    }
                }
                return;
        }
    }
}
