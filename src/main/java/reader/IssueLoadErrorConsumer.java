/*
 * Always logs the throwable first, then shows the missing-files error only while the viewer is not
 * finishing, so an error arriving after close is logged but not shown.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * An issue layout that cannot be loaded means its files are missing or damaged: the viewer reports
 * it and closes.
 */
public final class IssueLoadErrorConsumer implements Consumer<Throwable> {
    public final NewspaperView view;
    public final int kind;

    public IssueLoadErrorConsumer(NewspaperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
        if (!view.isFinishing()) {
            view.showMissingFilesError();
        }
    }
}
