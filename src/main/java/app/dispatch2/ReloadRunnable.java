package app.dispatch2;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * Reopens the newspaper view's action dialog with no argument and three true flags when run.
 */
public final class ReloadRunnable implements Runnable {
    public final NewspaperView view;
    
    public ReloadRunnable(final NewspaperView view) {
        super();
        this.view = view;
    }
    
    @Override
    public final void run() {
        final NewspaperView view = this.view;
        final String sRestoredArticleId = NewspaperView.restoredArticleId;
        view.showActionDialog(null, true, true, true);
    }
}
