/*
 * A touch listener whose mode picks its job. In mode 0 the target is a HomeFeedFragment, and
 * lifting the finger opens search through that fragment's main router. In any other mode the
 * target is a GestureDetector, and every event is passed to it. Both modes consume every event.
 */
package app.homefeed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.di3.AppComponent;
import homefeed.HomeFeedFragment;
import app.radio2.RadioFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final Object target;
    /**
     * Mode 0 expects a HomeFeedFragment target and any other value expects a GestureDetector; a
     * mismatch throws ClassCastException on the first touch.
     */
    public final int mode;

    public GestureTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                HomeFeedFragment fragment = (HomeFeedFragment) target;
                int i = HomeFeedFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "event");
                // Search opens only on ACTION_UP, so it fires once per tap and not on each DOWN or
                // MOVE event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AppComponent.getInstance().getSettingsStore().openSearch(fragment.getMainRouter());
                }
                // Returning true for every action, including ACTION_DOWN, keeps the rest of the
                // gesture coming to this listener.
                return true;
            }
            default: {
                GestureDetector gestureDetector = (GestureDetector) target;
                RadioFragment.Companion companion = RadioFragment.companion;
                Intrinsics.checkNotNullParameter(gestureDetector, "$gestureDetector");
                // The detector's own result is ignored, and the event is always reported as
                // consumed.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        }
    }
}
