package app.dispatch2;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

/**
 * Runs one deferred UI update chosen by kind: 0 refreshes the newspaper view's toolbar buttons,
 * and any other value updates a page slider's section label.
 */
public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    
    public ViewActionRunnable(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((NewspaperView)this.target).updateToolbarButtons();
                return;
                
            // Every kind other than 0 expects a PageSliderView target.
            default:
                ((PageSliderView)this.target).updateSectionLabel();
        }
    }
}
