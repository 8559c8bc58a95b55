package widgets;

import android.view.MotionEvent;

/**
 * The callbacks a widget reports (back, close, tap, touch); each does nothing unless a subclass
 * overrides it.
 */
public abstract class WidgetCallbackAdapter {

    public void onBack() {
    }

    public void onClose() {
    }

    public void onTap() {
    }

    public void onTouch(MotionEvent event) {
    }
}
