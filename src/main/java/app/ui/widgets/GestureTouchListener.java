/*
 * Adapts View.OnTouchListener to a GestureDetector that is created on the first touch. The
 * detector's callbacks forward to the three abstract methods, and only onDown passes its event on.
 * The same detector then serves every later touch, even on another view.
 */
package app.ui.widgets;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns the touches of a view into down, double-tap and long-press callbacks.
 * The detector is made from the first touched view's context.
 */
public abstract class GestureTouchListener implements View.OnTouchListener {
    public GestureDetector detector;

    public abstract void onDown(MotionEvent event);

    public abstract void onDoubleTap();

    public abstract void onLongPress();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    GestureTouchListener.this.onDown(e);
                    // Returning true from onDown is required, because otherwise the detector
                    // ignores the rest of the gesture and never reports double taps or long
                    // presses.
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    GestureTouchListener.this.onDoubleTap();
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    GestureTouchListener.this.onLongPress();
                }
            });
        }
        // The detector's result becomes the touch result, so the view consumes the events the
        // detector handles.
        return detector.onTouchEvent(event);
    }
}
