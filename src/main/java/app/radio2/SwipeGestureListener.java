/*
 * Turns flings into one of four swipe callbacks. Mostly horizontal flings pick left or right.
 * Mostly vertical ones pick up or down, but only when swipeEnabled is set. A null callback is
 * skipped.
 */
package app.radio2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Function0<Unit> onSwipeDown;
    public final Function0<Unit> onSwipeLeft;
    public final Function0<Unit> onSwipeRight;
    public final Function0<Unit> onSwipeUp;
    public final boolean swipeEnabled;

    public SwipeGestureListener(boolean swipeEnabled, Function0<Unit> onSwipeLeft, Function0<Unit> onSwipeRight, Function0<Unit> onSwipeDown, Function0<Unit> onSwipeUp) {
        super();
        this.swipeEnabled = swipeEnabled;
        this.onSwipeLeft = onSwipeLeft;
        this.onSwipeRight = onSwipeRight;
        this.onSwipeDown = onSwipeDown;
        this.onSwipeUp = onSwipeUp;
    }

@Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e1, "e1");
        Intrinsics.checkNotNullParameter(e2, "e2");
        Function0<Unit> action;
        // Equal speeds count as vertical. For example, velocityX -800 with velocityY 300 is
        // horizontal and negative, so onSwipeLeft runs; an X velocity of exactly 0 goes right.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX < 0.0f) {
                action = this.onSwipeLeft;
                if (action != null) {
                    action.invoke();
                }
            } else {
                action = this.onSwipeRight;
                if (action != null) {
                    action.invoke();
                }
            }
        } else if (this.swipeEnabled) {
            // Screen Y grows downward, so a negative Y velocity fires onSwipeUp; zero counts as
            // down.
            if (velocityY < 0.0f) {
                if (this.onSwipeUp != null) {
                    Function0<Unit> up = this.onSwipeUp;
                    up.invoke();
                }
            } else if (this.onSwipeDown != null) {
                Function0<Unit> down = this.onSwipeDown;
                down.invoke();
            }
        }
        // Returns true even when no callback ran or vertical swipes are disabled, so every fling
        // is consumed.
        return true;
    }
}
