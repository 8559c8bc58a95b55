/*
 * Runs one of four click actions, chosen by the integer kind fixed at construction, each of which
 * casts target to the type it expects. Kind 0 sends a back press to the activity hosting a slider
 * view, 1 re-fires a text view's click, 2 posts a collection command on the event bus, and any
 * other value starts a download on a page list fragment.
 */
package pageslider;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import commands.CollectionCommand;
import app.bus.EventBus;
import helpers.ContextUtils;
import app.home2.PageListFragment;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; a target of the wrong type for that branch fails with a
     * ClassCastException on click.
     */
    public final int kind;
    public final Object target;

    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                PageSliderView sliderView = (PageSliderView) target;
                ContextUtils.getActivity(sliderView.getContext()).onBackPressed();
                break;
            }
            case 1: {
                ((TextView) target).callOnClick();
                break;
            }
            case 2: {
                Collection collection = (Collection) target;
                EventBus.instance.post(new CollectionCommand(0, collection));
                break;
            }
            default: {
                PageListFragment pf = (PageListFragment) target;
                // scroll to the first page, remaining arguments take their defaults (mask 6)
                PageListFragment.startDownloadWithDefaults(pf, 0, false, 6);
                break;
            }
        }
    }
}
