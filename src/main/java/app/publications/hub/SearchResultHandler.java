/*
 * Handles the books result for the selected newspaper: a non-empty success either refreshes issues
 * directly in edition mode or loads supplements and regional editions together before handing
 * them, with the books, to ServiceCallTask. Failed, empty or null results, and any result while no
 * newspaper is selected, produce nothing.
 */
package app.publications.hub;

import app.catalog3.Publication;
import app.core.Result;
import app.library2.ServiceCallTask;
import app.util.Closeables;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchResultHandler extends Lambda implements Function1 {
    public final PublicationViewModel owner;

    @Override
    public final Object invoke(Object p1) {
        Result it = (Result) p1;
        if (Closeables.isSuccess(it)) {
            PublicationViewModel viewModel = this.owner;
            List books = (List) it.getData();
            boolean isEmpty = false;
            // A null list counts as empty, so both skip all further work.
            if (books == null || books.isEmpty()) {
                isEmpty = true;
            }

            if (!isEmpty) {
                Publication selectedNewspaper = viewModel.newspaper.getValue();
                if (selectedNewspaper != null) {
                    PublicationViewModel.PublicationDetails details = viewModel.publicationDetails;
                    // A missing details object counts as not in edition mode and falls through to
                    // the zipped load.
                    if (details != null ? details.editionMode : false) {
                        // Returns at once so the zipped load below is not also started.
                        viewModel.refreshIssues(new ReloadBooksAction(viewModel, books));
                        return Unit.INSTANCE;
                    }

                    io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
                    // Both hub item loads are paired by ZipFunction, and the single result goes to
                    // the ServiceCallTask.
                    io.reactivex.Single single = io.reactivex.Single.zip(
                            viewModel.loadRelatedEditions(selectedNewspaper, PublicationViewModel.EditionMode.SUPPLEMENTS),
                            viewModel.loadRelatedEditions(selectedNewspaper, PublicationViewModel.EditionMode.REGIONAL_EDITIONS),
                            app.combine.ZipFunction.INSTANCE);
                    // As the success consumer it receives the zipped value and holds the books
                    // passed here.
                    ServiceCallTask onSuccess = new ServiceCallTask(viewModel, books, 1);
                    io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
                    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    // Registered in the owner's composite so the pending load is disposed along
                    // with the other subscriptions held there.
                    disposables.add(observer);
                }
            }
        }

        return Unit.INSTANCE;
    }

    public SearchResultHandler(PublicationViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
