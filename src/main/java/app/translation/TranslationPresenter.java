/*
 * Starts loads into a TranslationPanel and reports their failures. execute remembers the item,
 * resets the panel, shows the progress and runs the load on the calling thread. onError hides the
 * progress and shows the message. Hiding the progress after a success is left to the load.
 */
package app.translation;

import android.view.View;

/**
 * Presenter of a translation panel: a failed load stops the panel's progress and shows the error.
 */
public class TranslationPresenter {
    public final TranslationPanel view;
    /** The item the panel was last asked to load; a retry loads it again. */
    public Object currentItem;

    public TranslationPresenter(TranslationPanel view) {
        this.view = view;
    }

    public void onError(Throwable error) {
        view.hideProgress();
        view.showError(error);
    }

    /**
     * Loads the item into the panel: an earlier error goes (and the reader's selection too, unless
     * keepSelection), the progress shows and the load runs.
     */
    public void execute(Object item, Runnable load, boolean keepSelection) {
        currentItem = item;
        // keepSelection hides only the error; otherwise clear drops the selection too.
        if (keepSelection) {
            view.errorView.setVisibility(View.GONE);
        } else {
            view.clear();
        }
        // Progress shows before the load runs, so a load that fails at once can call onError and
        // hide it again.
        view.progressView.setVisibility(View.VISIBLE);
        load.run();
    }
}
