/*
 * Ties a magnifier icon, a back icon and an AutoCompleteTextView into a search box with two
 * states, held in active. Activating focuses the field, raises the keyboard and loads suggestions.
 * Deactivating dismisses the popup, drops pending suggestion requests and hides the keyboard. Text
 * edits go through QueryWatcher. A submitted query is saved to history and handed to whichever
 * SearchController getSearchController finds. initialize, normally run from onFinishInflate, must
 * come before the methods that use queryView.
 */
package com.evsanor.pressreader.android.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import app.dispatch2.TaskRunnable;
import app.listeners.NavigationClickListener;
import app.navigation.PageNavigator;
import app.popup.PopupDialog;
import app.ui.ViewClickDispatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import params.AnalyticsEvent;
import search.Holder;
import search.SearchAdapter;
import search.SearchEditorActionListener;
import search.SearchHistoryWriter;
import search.SearchItemClickListener;

/**
 * The in-issue search box: a magnifier that expands into a query field with a suggestions popup
 * (sources, hot spots, history, recommendations, advanced search). A submitted query goes to the
 * {@link SearchController}.
 */
public class SearchView extends FrameLayout {
    public static final int DEFAULT_FLAG = 0;

    /** Delay after the last keystroke before the listener hears of a cleared query. */
    private static final long QUERY_DELAY_MS = 300L;

    public interface SearchListener {
        void onQueryCleared();
    }

    /** Runs a submitted search. */
    public interface SearchController {
        void search(AnalyticsEvent params);
    }

    /** Debounces query edits and refreshes the suggestions for the new text. */
    public final class QueryWatcher implements TextWatcher {
        public final SearchView owner = SearchView.this;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removing the earlier runnable means only the last edit in a 300 ms burst has its
            // task run.
            if (pendingSearch != null) {
                removeCallbacks(pendingSearch);
            }
            // A fresh runnable each time, so the reference kept is always the one still posted.
            pendingSearch = new TaskRunnable(this, 4);
            postDelayed(pendingSearch, QUERY_DELAY_MS);
            // the field (SearchAutoComplete) loads the suggestions for typed text; a cleared one shows those for none
            if (active && s.length() == 0) {
                // Example: deleting the only character of "a" while active loads the suggestions
                // for the empty query at once, with no delay.
                loadSuggestions(s.toString());
            }
        }
    }

    public SearchListener listener;
    public SearchController searchController;
    public PopupDialog advancedSearchDialog;
    public Runnable pendingSearch;
    public AutoCompleteTextView queryView;
    public EditText editText;
    public EditText queryInput;
    public ImageView searchIcon;
    public ImageView backIcon;
    public SearchAdapter adapter;
    /**
     * Changed only through setSearchActive.
     */
    private boolean active;
    private boolean iconifiedByDefault;
    private boolean initialized;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initialize();
    }

    /** Inflates the box and wires the popup adapter and listeners; later calls do nothing. */
    public void initialize() {
        // Both onFinishInflate and other callers may run this; the flag keeps the layout from
        // being inflated and wired twice.
        if (initialized) {
            return;
        }
        initialized = true;
        LayoutInflater.from(getContext()).inflate(R.layout.search_popup_view, this, true);
        queryView = findViewById(R.id.search_query);
        // queryView, editText and queryInput are the same view under three names.
        editText = queryView;
        queryInput = queryView;
        searchIcon = findViewById(R.id.search_mag_icon);
        backIcon = findViewById(R.id.search_back);

        adapter = new SearchAdapter(this);
        queryView.setAdapter(adapter);
        queryView.setOnItemClickListener(new SearchItemClickListener(this));
        queryView.setOnEditorActionListener(new SearchEditorActionListener(this));
        queryView.addTextChangedListener(new QueryWatcher());
        // Any focus gain activates search. The focus request that setSearchActive itself makes
        // comes after active is set, so that call returns early.
        queryView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setSearchActive(true);
            }
        });
        searchIcon.setOnClickListener(new ViewClickDispatcher(this, 6));
        backIcon.setOnClickListener(new NavigationClickListener(this, 4));
        // Applies the starting state: inactive, with the field shown only when iconifiedByDefault
        // is false.
        updateViews();
    }

    public void setIconifiedByDefault(boolean iconified) {
        iconifiedByDefault = iconified;
        updateViews();
    }

    /** Collapsed to the magnifier, or expanded and active. */
    public void setIconified(boolean iconified) {
        setSearchActive(!iconified);
    }

    public boolean isActive() {
        return active;
    }

    /** Expands the box and shows the suggestions, or collapses it and drops the popup. */
    public void setSearchActive(boolean searchActive) {
        // Calls with the unchanged state do nothing, so repeated focus changes don't refetch
        // suggestions or re-show the keyboard.
        if (active == searchActive) {
            return;
        }
        active = searchActive;
        updateViews();
        if (searchActive) {
            queryView.requestFocus();
            showKeyboard();
            loadSuggestions(getQuery());
        } else {
            hidePopup(true);
            hideKeyboard();
        }
    }

    /** Gives the field focus (and the keyboard), or takes it away and leaves search mode. */
    public void setFocused(boolean focused) {
        if (focused) {
            setSearchActive(true);
        } else {
            // Focus is cleared before leaving search mode; the focus listener ignores losing
            // focus.
            queryView.clearFocus();
            setSearchActive(false);
        }
    }

    public String getQuery() {
        return queryView == null ? "" : queryView.getText().toString();
    }

    /** Puts the query into the field; submits it when asked to. */
    public void setQuery(String query, boolean submit) {
        queryView.setText(query);
        // Puts the cursor at the end; setText also passes through QueryWatcher, like typing.
        queryView.setSelection(queryView.getText().length());
        if (submit) {
            submitSearch();
        }
    }

    public void submitSearch() {
        String query = getQuery().trim();
        // Blank or whitespace-only queries, e.g. "  ", are not submitted.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Passing false closes the popup but lets suggestion requests already started finish.
        hidePopup(false);
        hideKeyboard();
        AnalyticsEvent params = new AnalyticsEvent(query);
        // History is written before the controller is looked up, so it is saved even when no
        // controller takes the search.
        new SearchHistoryWriter().saveHistory(params);
        SearchController controller = getSearchController();
        if (controller != null) {
            controller.search(params);
        }
    }

    /**
     * The controller set on the box, else the hosting activity when it runs searches; in the issue
     * reader, its flow shows the results (the flow's own path for search params).
     */
    public SearchController getSearchController() {
        if (searchController != null) {
            return searchController;
        }
        Activity activity = getActivity();
        if (activity instanceof NewspaperView) {
            FlowRouterFragment flow = ((NewspaperView) activity).flowFragment;
            // The flow is captured now, but its state, session and listener are looked up each
            // time a search runs.
            return params -> flow.getFlowState().session.listener.onItemSelected(params);
        }
        // A null activity fails both instanceof checks, so the result is null and submitSearch
        // only saves history.
        return activity instanceof SearchController ? (SearchController) activity : null;
    }

    public Activity getActivity() {
        return PageNavigator.findActivity(getContext());
    }

    /** A header row was clicked: the popup stays open on the same suggestions. */
    public void onHeaderItemClick() {
        // Re-shows the dropdown only while search is active and the adapter has rows.
        if (active && adapter.getCount() > 0) {
            queryView.showDropDown();
        }
    }

    /** Dismisses the popup; with reset, pending suggestion requests are dropped as well. */
    public void hidePopup(boolean reset) {
        if (queryView != null) {
            queryView.dismissDropDown();
        }
        // The adapter's disposables hold the suggestion requests started by loadSuggestions.
        if (reset && adapter != null) {
            adapter.disposables.clear();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(queryView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadSuggestions(String query) {
        // Disposes the previous request, so an older, slower answer cannot overwrite newer
        // suggestions.
        adapter.disposables.clear();
        adapter.disposables.add(adapter.searchFilter.performFiltering(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> {
                    adapter.searchFilter.publishResults((Holder) holder);
                    // The dropdown opens only if the box is still active when results arrive, has
                    // rows and is not already open; an error is only logged and the old list
                    // stays.
                    if (active && adapter.getCount() > 0 && !queryView.isPopupShowing()) {
                        queryView.showDropDown();
                    }
                }, error -> timber.log.Timber.e((Throwable) error)));
    }

    private void updateViews() {
        if (queryView == null) {
            return;
        }
        // Example: with iconifiedByDefault true and search inactive, only the magnifier shows;
        // with it false the field always shows. The back icon replaces the magnifier only while
        // active.
        boolean expanded = active || !iconifiedByDefault;
        queryView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        backIcon.setVisibility(active ? View.VISIBLE : View.GONE);
        searchIcon.setVisibility(active ? View.GONE : View.VISIBLE);
    }
}
