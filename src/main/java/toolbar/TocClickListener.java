package toolbar;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import viewer.ViewerEvent;

/**
 * The table of contents button of a flow toolbar: opens the page slider.
 */
public final class TocClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TocClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((FlowFragment) target).postEvent(ViewerEvent.ViewerAction.PageSlider, null);
    }
}
