/*
 * Ignores the event's content: any event redraws the toolbar buttons. This is skipped once the
 * viewer is finishing, so a late event does not touch a closing screen.
 */
package reader;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Consumer;

/**
 * Bookmarks changed somewhere in the app: the bookmark button of the viewer is redrawn.
 */
public final class BookmarksEventConsumer implements Consumer<Object> {
    public final NewspaperView view;
    public final int kind;

    public BookmarksEventConsumer(NewspaperView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        if (!view.isFinishing()) {
            view.updateToolbarButtons();
        }
    }
}
