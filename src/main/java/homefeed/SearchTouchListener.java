/*
 * A touch listener that branches on kind and casts target to the receiver that kind needs.
 */
package homefeed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener by kind: kind selects the branch, target is the captured receiver. Kind 0: a tap
 * on the home feed's search field, which takes no focus, opens the search screen.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public SearchTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                HomeFeedFragment fragment = (HomeFeedFragment) this.target;
                // Only the finger lifting opens search, so one tap opens it once rather than on
                // both down and up.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fragment.getPageController().openSearch(fragment.getMainRouter());
                }
                // Every event of kind 0 is consumed, so the field never gets the touch that would
                // focus it or show a keyboard.
                return true;
            }
            default:
                // An unknown kind throws on the first touch, not at construction.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
