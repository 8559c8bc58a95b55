/*
 * Turns horizontal flings on the view it is attached to into issue navigation events sent through
 * the fragment's dispatchEvent; all touches pass through one GestureDetector.
 */
package app.home2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipes over the issue thumbnail page through the issues: a swipe to the left shows the next
 * issue, a swipe to the right the previous one.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final PageListFragment fragment;
    public GestureDetector detector;

    public GestureTouchListener(PageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Made on the first touch because it needs the view's context, then reused for later
        // gestures.
        if (detector == null) {
            detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Claiming the down event lets the rest of the gesture arrive, so a fling can
                    // be reported.
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Only a fling with a start event and more horizontal than vertical speed
                    // counts: velocityX -1200 with velocityY 300 passes, equal speeds do not.
                    if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                        return false;
                    }
                    fragment.dispatchEvent(e2.getX() < e1.getX() ? IssueOrderEvent.NextIssue.INSTANCE : IssueOrderEvent.PreviousIssue.INSTANCE);
                    return true;
                }
            });
        }
        return detector.onTouchEvent(event);
    }
}
