/*
 * Wires a search field and its icons to one SearchListener. The constructor inflates the layout
 * and attaches the text watcher, editor, key and focus listeners and the back and close click
 * handlers. It then hides the close button and the progress indicator and picks the icon through
 * updateIcons. The flags showBackIcon and forceShowBackIcon, together with the field's focus,
 * decide between the back arrow and the magnifier. clearSearchFocus, close and reset are the ways
 * out of a search; they differ in whether the text is cleared and whether the listener is told.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evsanor.magnoliabn2.android.R;

import app.listeners.RecoveryClickListener;
import app.ui.widgets.SearchEditorActionListener;
import app.ui.widgets.SearchFocusListener;
import app.ui.widgets.SearchKeyListener;
import app.ui.widgets.SearchTextWatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A search box: magnifier (or back) icon, the query field, a progress indicator while a
 * search runs and a close button that clears the query. Input goes to the {@link SearchListener}.
 */
public class SearchView extends FrameLayout {
    public static final int DEFAULT_STYLE = 0;

    public interface SearchListener {
        void onBackClicked();

        void onCloseClicked();

        void onSubmit();

        void onTextChanged(String text);
    }

    /** A listener of a search box that shows and hides with the screen's search mode. */
    public interface SearchVisibilityListener extends SearchListener {
    }

    /** Listens only for the box being closed. */
    public interface Listener extends SearchListener {
        void onClose();

        default void onBackClicked() {
        }

        /**
         * Close clicks reach onClose, and the other events are ignored unless overridden.
         */
        default void onCloseClicked() {
            onClose();
        }

        default void onSubmit() {
        }

        default void onTextChanged(String text) {
        }
    }

    /** Told of a submitted or changed query; true means the event was handled. */
    public abstract static class QueryTextListener {
        public abstract boolean onQueryTextSubmit(String query);

        /**
         * Unhandled by default; SearchView ignores the return value either way.
         */
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    }

    /**
     * Replaced by a wrapper after setOnQueryTextListener; reset detaches it for a moment.
     */
    public SearchListener listener;
    /** A view the screen dims its content with while the box is in use. */
    public View tintView;
    /**
     * When true, every clearSearchFocus also empties the query, so backing out of a search
     * discards it.
     */
    private boolean resetTextOnBack;
    public final EditText searchEditText;
    public final ImageView searchMagIcon;
    public final ImageView searchBack;
    public final ImageView searchClose;
    public final ProgressBar progressIndicator;
    /**
     * updateIcons treats this exactly like forceShowBackIcon: either flag keeps the back arrow
     * shown.
     */
    private boolean showBackIcon;
    private boolean forceShowBackIcon;
    /** Whether clearing the query also closes the search box. */
    public boolean closeOnClear;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating comes first because the lookups below find the children it attaches to this
        // view.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        searchEditText = findViewById(R.id.search_query);
        searchMagIcon = findViewById(R.id.search_mag_icon);
        searchBack = findViewById(R.id.search_back);
        searchClose = findViewById(R.id.searchClose);
        progressIndicator = findViewById(R.id.search_progress);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        searchBack.setOnClickListener(new app.dispatch2.ActionClickListener(this, 6));
        searchClose.setOnClickListener(new subscriptions2.ActionClickListener(this, 7));
        searchClose.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.GONE);
        // Both flags are still false here, so the magnifier shows unless the field already has
        // focus.
        updateIcons();
    }

    public SearchListener getListener() {
        return listener;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public ImageView getSearchMagIcon() {
        return searchMagIcon;
    }

    public CharSequence getText() {
        return searchEditText.getText();
    }

    public void setText(CharSequence text) {
        searchEditText.setText(text);
        // Puts the cursor after the last character; for example, setting "news" leaves it at 4.
        searchEditText.setSelection(searchEditText.length());
    }

    public CharSequence getQuery() {
        return getText();
    }

    public void setQuery(CharSequence query, boolean submit) {
        // A null query becomes empty text. Submitting only calls the listener's onSubmit and does
        // nothing when no listener is set.
        setText(query != null ? query : "");
        if (submit && listener != null) {
            listener.onSubmit();
        }
    }

    public void setResetTextOnBack(boolean resetTextOnBack) {
        this.resetTextOnBack = resetTextOnBack;
    }

    /** Keeps the current listener and also tells the query listener of submits and changes. */
    public void setOnQueryTextListener(final QueryTextListener queryListener) {
        // The wrapper captures the listener set at call time and notifies it before the query
        // listener. A later setListener replaces the wrapper and drops the query listener, while a
        // second call to this method chains both query listeners.
        final SearchListener previous = listener;
        listener = new SearchListener() {
            @Override
            public void onBackClicked() {
                if (previous != null) previous.onBackClicked();
            }

            @Override
            public void onCloseClicked() {
                if (previous != null) previous.onCloseClicked();
            }

            @Override
            public void onSubmit() {
                if (previous != null) previous.onSubmit();
                // The submitted query is read from the field at the moment of the submit.
                queryListener.onQueryTextSubmit(String.valueOf(getText()));
            }

            @Override
            public void onTextChanged(String text) {
                if (previous != null) previous.onTextChanged(text);
                queryListener.onQueryTextChange(text);
            }
        };
    }

    public void setHint(CharSequence hint) {
        searchEditText.setHint(hint);
    }

    public void setHint(int resId) {
        searchEditText.setHint(resId);
    }

    /** False keeps the text field shown for typing; true leaves only the icons until expanded. */
    public void setIconifiedByDefault(boolean iconified) {
        // Only the field's visibility changes; the icons are then worked out again from the same
        // flags and focus.
        searchEditText.setVisibility(iconified ? View.GONE : View.VISIBLE);
        updateIcons();
    }

    public void setShowBackIcon(boolean showBackIcon) {
        this.showBackIcon = showBackIcon;
        updateIcons();
    }

    /** Keeps the back arrow in place of the magnifier whatever the focus. */
    public void setForceShowBackIcon(boolean forceShowBackIcon) {
        this.forceShowBackIcon = forceShowBackIcon;
        updateIcons();
    }

    public void setOnBackClickListener(Function0<Unit> onBack) {
        // Null restores the same default handler that the constructor installs.
        searchBack.setOnClickListener(onBack != null ? new RecoveryClickListener(onBack, 4) : new app.dispatch2.ActionClickListener(this, 6));
    }

    public void setOnCloseClickListener(Function0<Unit> onClose) {
        searchClose.setOnClickListener(onClose != null ? new RecoveryClickListener(onClose, 4) : new subscriptions2.ActionClickListener(this, 7));
    }

    public void setInProgress(boolean inProgress) {
        progressIndicator.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        // The close button shows only when there is text and no search is running. For example,
        // "ab" shows it once progress stops, and an empty field never does.
        searchClose.setVisibility(!inProgress && searchEditText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The back arrow stands in for the magnifier while the box has focus or when asked for. */
    public void updateIcons() {
        // Focus is read at call time, so the icons match a focus change only if this runs again
        // afterwards, as clearSearchFocus does.
        boolean back = forceShowBackIcon || showBackIcon || searchEditText.hasFocus();
        searchBack.setVisibility(back ? View.VISIBLE : View.GONE);
        searchMagIcon.setVisibility(back ? View.GONE : View.VISIBLE);
    }

    public void showKeyboard() {
        // The field takes focus first so the soft keyboard has a target to attach to.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEditText, 0);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    public void clearSearchFocus(boolean hideKeyboard) {
        // The keyboard goes first, then the text is cleared if asked, then focus. The icons are
        // updated last so that they see the lost focus.
        if (hideKeyboard) {
            hideKeyboard();
        }
        if (resetTextOnBack) {
            searchEditText.setText("");
        }
        searchEditText.clearFocus();
        updateIcons();
    }

    public void clearSearchIfFocused() {
        if (searchEditText.hasFocus()) {
            clearSearchFocus(true);
        }
    }

    /** Closes the search box: focus and keyboard go, and the listener hears of the close. */
    public void close() {
        // The listener hears of the close after focus is cleared, so it sees the field unfocused
        // and, with resetTextOnBack, already empty.
        clearSearchFocus(true);
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    /** Empties the box and drops focus without telling the listener. */
    public void reset() {
        SearchListener current = listener;
        // While listener is null, nothing that goes through this field can report the cleared text
        // or the focus change. The same listener is put back at the end.
        listener = null;
        searchEditText.setText("");
        clearSearchFocus(true);
        // With the text now empty, this hides both the progress indicator and the close button.
        setInProgress(false);
        listener = current;
    }
}
