/*
 * Only logs the throwable at error level; neither the view nor the kind is read, so the failure
 * never reaches the user.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * The publication of the open issue could not be read, so the favourite button keeps its state.
 */
public final class FavouriteErrorConsumer implements Consumer<Throwable> {
    public final NewspaperView view;
    public final int kind;

    public FavouriteErrorConsumer(NewspaperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
