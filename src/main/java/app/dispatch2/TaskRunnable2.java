package app.dispatch2;

import app.torrafen.GiftedIssueCampaignFragment;
import app.radio2.RadioFragment;
import app.translation.TranslationController;
import app.popup.PopupDialog;
import com.evsanor.pressreader.android.NewspaperView;

/**
 * Runs one deferred task chosen by the kind code passed at construction, casting the untyped
 * target to the type that kind expects. A target of the wrong type throws ClassCastException.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    
    public TaskRunnable2(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((NewspaperView)this.target).updateWebViewer();
                return;
                
            case 1:
                ((GiftedIssueCampaignFragment)this.target).finish();
                return;
                
            case 2:
                ((RadioFragment)this.target).installTtsData(10001);
                return;
                
            case 3:
                ((TranslationController)this.target).refresh();
                return;
                
            // Any kind other than 0 to 3 falls here and completes the popup dialog's callback with
            // a null result.
            default:
                ((PopupDialog.JsBridge)this.target).dialog.callback.onResult(null);
        }
    }
}
