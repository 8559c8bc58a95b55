/*
 * Watches a view's layout and passes new non-empty dimensions to the layout size selector of the
 * fragment's view model, so that page sizing follows the actual view size.
 */
package app.ui.listener;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FlowRouterFragment fragment;

    public LayoutChangeListener(FlowRouterFragment flowRouterFragment) {
        this.fragment = flowRouterFragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        FlowRouterFragment flowRouterFragment = this.fragment;
        Intrinsics.checkNotNullParameter(flowRouterFragment, "this$0");
        // Only re-measure when the size actually changed and is non-empty.
        if ((top - bottom != oldTop - oldBottom || left - right != oldLeft - oldRight) && right - left > 0 && bottom - top > 0) {
            // Width is right - left and height is bottom - top. For example, new bounds
            // 0,0,1080,1920 after old bounds 0,0,0,0 call initSize with 1080 and 1920. A move that
            // keeps the same size does not call it.
            flowRouterFragment.getViewModel().layoutManager.initSize(flowRouterFragment.getContext(), right - left, bottom - top);
        }
    }
}
