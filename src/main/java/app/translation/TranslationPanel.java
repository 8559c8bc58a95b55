/*
 * Holds the views of a translation choice panel and the set of items selected in it. show and hide
 * switch only the content view. clear empties the selection and hides the error but leaves the
 * progress alone. TranslationPresenter drives the panel.
 */
package app.translation;

import android.view.View;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The panel of translation choices: its content is shown or hidden as a whole, it keeps the items
 * the reader selected, and it shows the progress and the error of loading them.
 */
public class TranslationPanel {
    public static final int CLASS_INIT = 0;

    public final View contentView;
    public final View progressView;
    public final TextView errorView;
    /**
     * A raw Set with no element type. setSelectedItems keeps the caller's set itself, so a later
     * clear empties that set.
     */
    public Set selectedItems = new HashSet<>();

    public TranslationPanel(View contentView, View progressView, TextView errorView) {
        this.contentView = contentView;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        contentView.setVisibility(View.GONE);
    }

    /** Drops the selection and any error shown. */
    public void clear() {
        selectedItems.clear();
        errorView.setVisibility(View.GONE);
    }

    public Set getSelectedItems() {
        // The live set is returned, not a copy, so a caller's changes show up here.
        return selectedItems;
    }

    public void setSelectedItems(Set selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void showError(Throwable error) {
        String message = error != null ? error.getMessage() : null;
        // Same fallback as TranslationController: a null error, or one with a null or empty
        // message, shows error_connection.
        if (message == null || message.isEmpty()) {
            errorView.setText(R.string.error_connection);
        } else {
            errorView.setText(message);
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
