/*
 * Marks whichever view receives a touch as the slider view's activeView. Because it returns false,
 * the touched view still gets the event afterwards.
 */
package pageslider;

import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class FocusTouchTracker implements View.OnTouchListener {

    public final PageSliderView sliderView;


    public FocusTouchTracker(PageSliderView sliderView) {
        this.sliderView = sliderView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        sliderView.activeView = v;
        return false;
    }
}
