/*
 * An RxJava Consumer that hands each emitted list, as received, to setRecentNewspapers on the view
 * model given at construction, once per emission.
 */
package listeners;

import java.util.List;

import app.catalog3.Publication;
import app.home2.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/** Hands the recently read titles loaded for the order screen to its view model. */
public final class NewspapersConsumer implements Consumer<List<Publication>> {
    public final IssueOrderViewModel viewModel;
    public final int type;

    public NewspapersConsumer(IssueOrderViewModel viewModel, int type) {
        this.viewModel = viewModel;
        this.type = type;
    }

    @Override
    public final void accept(List<Publication> newspapers) {
        viewModel.setRecentNewspapers(newspapers);
    }
}
