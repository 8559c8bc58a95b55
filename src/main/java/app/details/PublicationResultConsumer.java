/*
 * On error, the consumer logs the throwable and posts true to the view model's hasError, then
 * stops. On success, the value must be a Pair of an OptionalValue and a Result. The optional's
 * content is the fallback, and the Result's data replaces it only when that data is a Publication
 * inside a Success. The chosen value, possibly null, is wrapped again and passed to a new
 * ClickActionHandler with the same view model, cid and kind.
 */
package app.details;

import app.catalog3.Publication;
import app.core.OptionalValue;
import app.core.Result;
import app.publications.hub.PublicationViewModel;
import app.publications2.ClickActionHandler;

import kotlin.Pair;

/**
 * Hands a loaded publication to the publication screen. Kind 1 takes the pair of loadNewspaper:
 * the publication found in any service, and the Result of the lookup in the current service's
 * catalogue, which is preferred when it succeeded.
 */
public final class PublicationResultConsumer implements io.reactivex.functions.BiConsumer<Object, Throwable> {
    public final int kind;
    public final PublicationViewModel viewModel;
    public final String cid;

    public PublicationResultConsumer(PublicationViewModel viewModel, String cid, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.cid = cid;
    }

    @Override
    public final void accept(Object value, Throwable error) {
        if (error != null) {
            timber.log.Timber.Forest.d(error);
            // postValue lets this run off the main thread, as Rx callbacks may.
            viewModel.hasError.postValue(Boolean.TRUE);
            return;
        }
        Pair pair = (Pair) value;
        Object found = ((OptionalValue) pair.getFirst()).value;
        Result result = (Result) pair.getSecond();
        // For example, a Success holding a String, or an Error, leaves found as the publication
        // from the optional.
        if (result instanceof Result.Success && result.getData() instanceof Publication) {
            found = result.getData();
        }
        // The same hand-over as a publication read from the catalogue by cid.
        new ClickActionHandler(viewModel, cid, kind).accept(OptionalValue.of(found), null);
    }
}
