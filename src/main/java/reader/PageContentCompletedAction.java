/*
 * Refreshes the toolbar state when the content stream completes, skipping it once the viewer is
 * finishing; all kinds behave the same.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Action;

/**
 * Runs when the article content of the visible pages has loaded: the toolbar actions that need
 * articles are brought up to date.
 */
public final class PageContentCompletedAction implements Action {
    public final NewspaperView view;
    public final int kind;

    public PageContentCompletedAction(NewspaperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!view.isFinishing()) {
            view.updateToolbarState();
        }
    }
}
