/*
 * Runs one of several deferred actions, chosen by the kind code passed at construction, against an
 * untyped target. Each kind casts the target to the type it expects: resetting an image switcher's
 * controller, refreshing a text flow's empty state, marking an auth provider as coming from the
 * library, restoring a newspaper view's flow, or sending a null result to a popup's callback.
 */
package app.dispatch2;

import app.signin.AbstractAuthProvider;
import app.ralraro.TextFlowFragment;
import app.popup.PopupDialog;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.seltanix.views.animatedimage.AnimatedImageSwitcher;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    
    public DeferredActionRunnable(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        // The kind and target must match; a target of the wrong type for its kind throws
        // ClassCastException at the cast.
        switch (this.kind) {
            case 3:
                ((AnimatedImageSwitcher)this.target).controller.reset();
                return;
                
            case 2:
                final TextFlowFragment textFlowFragment = (TextFlowFragment)this.target;
                final int n = TextFlowFragment.initialIndex;
                textFlowFragment.updateEmptyState(true);
                return;
                
            case 1:
                final AbstractAuthProvider abstractAuthProvider = (AbstractAuthProvider)this.target;
                abstractAuthProvider.fromLibrary = true;
                return;
                
            case 0:
                final NewspaperView newspaperView = (NewspaperView)this.target;
                final String sRestoredArticleId = NewspaperView.restoredArticleId;
                // The flow is restored only while the activity is not finishing, its display state
                // is ready and the action menu can be shown; otherwise the run does nothing.
                if (newspaperView.isFinishing() == false && newspaperView.getDisplayState().isReady() && newspaperView.canShowActionMenu()) {
                    newspaperView.restoreFlow();
                    return;
                }
                return;
                
            // Every kind other than 0 to 3 falls here and completes the popup dialog's callback
            // with a null result.
            default:
                ((PopupDialog.JsBridge)this.target).dialog.callback.onResult(null);
        }
    }
}
