/*
 * Runs one of two deferred actions chosen by kind. Kind 0 refreshes the slider images for a list
 * of pages and then rebinds the whole slider. Any other value runs a JavaScript string in a popup
 * dialog's web view.
 */
package pageslider;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.IssuePage;
import app.popup.PopupDialog;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderViewController;

import java.util.List;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;


    public DispatchRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PageSliderViewController controller = (PageSliderViewController) target;
                List<IssuePage> pages = (List<IssuePage>) payload;
                // Without adapter items there is nothing to refresh, so the adapter is never
                // fetched or cast.
                if (controller.sliderView.hasAdapterItems()) {
                    PageSliderAdapter adapter = (PageSliderAdapter) controller.sliderView.pageRecycler.getAdapter();
                    for (IssuePage p : pages) {
                        int position = adapter.indexOf(p);
                        // Pages not in the adapter are skipped.
                        if (position != RecyclerView.NO_POSITION) {
                            // This returns null for positions that are not currently laid out, so
                            // only visible spreads have their images refreshed here.
                            SliderPageHolder holder = (SliderPageHolder) controller.sliderView.pageRecycler.findViewHolderForAdapterPosition(position);
                            if (holder != null) {
                                // The left and right checks are independent, so a page is matched
                                // against both slots of its spread.
                                if (p.equals(holder.spread.leftPage)) {
                                    PageSliderPageView pageView = holder.pageView;
                                    // Only page views that have already asked for their image are
                                    // told to update, so views that never started loading stay
                                    // untouched.
                                    if (pageView.loadRequested) {
                                        pageView.updateImage(true);
                                    }
                                }
                                if (p.equals(holder.spread.rightPage)) {
                                    PageSliderPageView pageView = holder.pageViewRight;
                                    if (pageView.loadRequested) {
                                        pageView.updateImage(true);
                                    }
                                }
                            }
                        }
                    }
                    // Runs after the per-holder refresh, so every item, including off-screen ones,
                    // is rebound once the loop ends.
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            default: {
                PopupDialog dialog = (PopupDialog) target;
                String script = (String) payload;
                // The null callback discards the script's result.
                dialog.webView.evaluateJavascript(script, null);
                break;
            }
        }
    }
}
