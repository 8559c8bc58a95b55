/*
 * Reads the slider view's listener only when run executes, not when the runnable is built. A
 * listener set or cleared in between is respected, and with none set the position is dropped.
 */
package pageslider;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

/* Passes the given position to the slider-view's listener, if one is set. */
public final class SliderPositionRunnable implements Runnable {

    public final PageSliderView sliderView;
    public final int position;


    public SliderPositionRunnable(PageSliderView sliderView, int position) {
        this.sliderView = sliderView;
        this.position = position;
    }

    @Override
    public void run() {
        PageSliderView.SliderListener listener = sliderView.listener;
        if (listener != null) {
            listener.onPageChanged(position);
        }
    }
}
