/*
 * Hides the toolbar when run unless the viewer is already finishing, so a run that comes after
 * closing has started changes nothing; every kind does the same.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * Hides the reader toolbar again after it was shown for a while.
 */
public final class HideToolbarRunnable implements Runnable {
    public final NewspaperView view;
    public final int kind;

    public HideToolbarRunnable(NewspaperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!view.isFinishing()) {
            view.setToolbarVisible(false);
        }
    }
}
