/*
 * Serves as a zip function for two streams: for each pair it saves the second list through the
 * updater as a side effect and passes the first on unchanged.
 */
package app.updates;

import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import java.util.List;

import app.catalog3.Publication;
import io.reactivex.functions.BiFunction;

/**
 * Joins the two halves of an online catalog update: the latest issues are stored, and the
 * catalog list goes on to be posted.
 */
public final class ZipMapper implements BiFunction<List, List<Publication>, List> {
    public final CatalogUpdater updater;
    public final int kind;

    public ZipMapper(CatalogUpdater updater, int kind) {
        this.updater = updater;
        this.kind = kind;
    }

    @Override
    public List apply(List catalog, List<Publication> latestIssues) {
        // Saving runs on whichever thread the zip emits on, before the catalog goes downstream.
        updater.saveIssues(latestIssues);
        return catalog;
    }
}
