/*
 * Stores the touched view as the slider view's activeView on each touch event. Returning false
 * leaves the event unconsumed, so the view's own touch and click handling still runs.
 */
package pageslider;

import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class FocusTouchListener implements View.OnTouchListener {

    public final PageSliderView sliderView;


    public FocusTouchListener(PageSliderView sliderView) {
        this.sliderView = sliderView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        sliderView.activeView = v;
        return false;
    }
}
