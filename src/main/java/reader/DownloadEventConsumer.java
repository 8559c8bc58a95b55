/*
 * Any event, whatever its content, refreshes the open issue's progress display. Nothing happens
 * once the viewer is finishing, so events arriving during close are dropped.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Consumer;

/**
 * A download moved on: the download progress of the open issue is shown again.
 */
public final class DownloadEventConsumer implements Consumer<Object> {
    public final NewspaperView view;
    public final int kind;

    public DownloadEventConsumer(NewspaperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        if (!view.isFinishing()) {
            view.updateProgress();
        }
    }
}
