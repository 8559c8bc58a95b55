/*
 * An Rx consumer that hands each emitted list of publications to the catalog updater for saving.
 */
package app.dispatch2;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Consumer chosen by kind; kind 2 stores the latest issues a catalog loaded.
 */
public final class IssuesLoadedHandler implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public IssuesLoadedHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        // Every kind reaches this call. The list cast is unchecked, so a list of other elements
        // passes here and fails only where an element is used; a null value is passed straight
        // through.
        switch (kind) {
            default:
                ((CatalogUpdater) target).saveIssues((List<Publication>) value);
        }
    }
}
