/*
 * One callback that receives a MotionEvent.
 */
package app.ui.widgets;

import android.view.MotionEvent;

public interface MotionEventHandler {
    void handleMotionEvent(MotionEvent motionEvent);
}
