/*
 * When a SearchAdapter is set, debounces typing into a single suggestion request; otherwise
 * filtering is left to the platform. Each keystroke reschedules refreshTask. refresh replaces any
 * in-flight request with one for the current text. onResults drops answers whose query no longer
 * matches the field, publishes the rest and posts a runnable for the dropdown. Pending work is
 * cancelled when the view leaves its window.
 */
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.auth.ViewActionCallback;
import app.publications.hub.InterestsUpdater;
import app.ralraro.SearchAutoCompleteRunnable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import search.Holder;
import search.SearchAdapter;
import search.ViewRunnable;

/**
 * Search field whose suggestions come from a SearchAdapter: typing schedules a refresh, the
 * adapter's filter loads the results, and the dropdown shows them while the text still matches.
 */
public class SearchAutoComplete extends AppCompatAutoCompleteTextView {
    private static final long REFRESH_DELAY_MS = 300L;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Runnable refreshTask = new ViewRunnable(this, 0);
    public SearchAdapter searchAdapter;

    public SearchAutoComplete(Context context) {
        super(context);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public <T extends ListAdapter & android.widget.Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // Any other adapter clears searchAdapter, which sends performFiltering back to the
        // platform filtering.
        searchAdapter = adapter instanceof SearchAdapter ? (SearchAdapter) adapter : null;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (searchAdapter == null) {
            super.performFiltering(text, keyCode);
            return;
        }
        removeCallbacks(refreshTask);
        // Removing first makes each keystroke restart the 300 ms wait: typing "abc" quickly posts
        // once per letter, but only the post after "c" survives.
        postDelayed(refreshTask, REFRESH_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending post and open subscriptions, so no result reaches a detached view.
        removeCallbacks(refreshTask);
        disposables.clear();
        super.onDetachedFromWindow();
    }

    /** Loads the suggestions for the current text. */
    @SuppressWarnings("unchecked")
    public static void refresh(SearchAutoComplete view) {
        SearchAdapter adapter = view.searchAdapter;
        if (adapter == null) {
            return;
        }
        CharSequence query = view.getText().toString();
        // Clearing first disposes the older request, so only the latest query can deliver results.
        view.disposables.clear();
        view.disposables.add(adapter.searchFilter.performFiltering(query.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InterestsUpdater(view, query, 1), new ViewActionCallback(view, query, 3)));
    }

    /** Publishes results that still match the typed text, then shows the dropdown. */
    @SuppressWarnings("unchecked")
    public static void onResults(SearchAutoComplete view, CharSequence query, Holder results) {
        SearchAdapter adapter = view.searchAdapter;
        // Example: results for "ber" that arrive after the field reads "berl" are dropped, and the
        // request for "berl" delivers its own.
        if (adapter == null || !TextUtils.equals(query, view.getText().toString())) {
            return;
        }
        adapter.searchFilter.publishResults(results);
        view.post(new SearchAutoCompleteRunnable(view));
    }

    /** Shows the dropdown while the field is focused and there is something to show. */
    public static void showVisibility(SearchAutoComplete view) {
        // A window token is needed to show a popup, and isPopupShowing avoids reopening one that
        // is already open.
        if (view.getWindowToken() != null && view.hasFocus() && view.getAdapter() != null
                && view.getAdapter().getCount() > 0 && !view.isPopupShowing()) {
            view.showDropDown();
        }
    }

    /** A failed load keeps the previous suggestions; the error is only logged. */
    public static void handleSuggestionError(SearchAutoComplete view, CharSequence query, Throwable error) {
        // Nothing is published, so the dropdown keeps whatever results came before.
        timber.log.Timber.e(error, "Suggestions for \"%s\" failed", query);
    }
}
