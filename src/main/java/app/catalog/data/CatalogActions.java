/*
 * An Rx completion action. run hands the cid fixed at construction to the view model's
 * loadNewspaper, so each action loads exactly one newspaper. The stored kind leaves that call the
 * same.
 */
package app.catalog.data;

import app.publications.hub.PublicationViewModel;
import io.reactivex.functions.Action;

/**
 * Runs once the thumbnail address of a publication screen is known (kind 1): loads the
 * screen's newspaper for the cid.
 */
public final class CatalogActions implements Action {
    public final PublicationViewModel viewModel;
    public final String cid;
    public final int kind;

    public CatalogActions(PublicationViewModel viewModel, String cid, int kind) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.kind = kind;
    }

    @Override
    public final void run() {
        viewModel.loadNewspaper(cid);
    }
}
