/*
 * Bridges two callback interfaces to one FlowFragment action. Both the scroll view's i callback
 * and the document loader's onDocumentChanged end up starting the Radio viewer action and then
 * closing the fragment's action window.
 */
package app.ui.listener;

import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;

import menu.DocumentLoader;

import kotlin.jvm.internal.Intrinsics;

public final class FlowScrollListener implements ObservableScrollView.a_2, DocumentLoader.Listener {
    public final Object target;

    public FlowScrollListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void i(int i) {
        // The target must be a FlowFragment, or the cast throws.
        FlowFragment flowFragment = (FlowFragment) this.target;
        Intrinsics.checkNotNullParameter(flowFragment, "this$0");
        flowFragment.handleRadioAction(viewer.ViewerEvent.ViewerAction.Radio);
        // The window is closed only after the Radio action has been handled.
        flowFragment.getMActionWindow().dismiss();
    }

    /** A click on the menu entry this listener is attached to runs the same handling. */
    @Override
    public final void onDocumentChanged(int position) {
        // i ignores its argument, so the position has no effect.
        i(position);
    }
}
