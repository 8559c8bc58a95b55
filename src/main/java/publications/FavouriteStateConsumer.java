/*
 * Every kind takes the default branch, which casts the target to NewspaperView, so the target must
 * be one. The toolbar is refreshed only while that view is not finishing.
 */
package publications;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Action;

/**
 * Runs once the favourite updates are stored; kind 0 shows the stored favourite state on the
 * NewspaperView's toolbar.
 */
public final class FavouriteStateConsumer implements Action {
    public final Object target;
    public final int kind;

    public FavouriteStateConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                NewspaperView view = (NewspaperView) target;
                if (!view.isFinishing()) {
                    view.updateToolbarState();
                }
        }
    }
}
