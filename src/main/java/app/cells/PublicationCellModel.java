package app.cells;

import app.catalog3.Publication;
import app.publications.hub.PublicationViewModel;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One issue cell of a publication's details list. Like the paged details grid, it offers the
 * auto-download prompt when that is allowed and names the service when asked to.
 */
public final class PublicationCellModel extends CellModel {
    public final PublicationViewModel viewModel;
    public final boolean showDate;
    public final boolean showTitle;

    public PublicationCellModel(boolean autoDownloadEnabled, PublicationViewModel viewModel, Publication newspaper,
            CompositeDisposable subscription, String baseUrl, int width, int height, boolean showDate, boolean showTitle,
            boolean showServiceName) {
        super(newspaper, subscription, baseUrl, width, height, false, autoDownloadEnabled, showServiceName,
                NewspaperFilter.FilterMode.All);
        this.viewModel = viewModel;
        this.showDate = showDate;
        this.showTitle = showTitle;
    }
}
