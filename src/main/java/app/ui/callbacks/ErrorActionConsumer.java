/*
 * Handles a failed request for the screen given as target. Only kind 3 is handled, treating target
 * as GiftedIssueCampaignFragment; any other kind returns with nothing done.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.evsanor.magnoliabn2.android.R;

import app.torrafen.GiftedIssueCampaignFragment;
import io.reactivex.functions.Consumer;
import logging.Logger;
import android.view.View;

/**
 * Error consumer of a screen's request; kind selects the screen the target is.
 */
public final class ErrorActionConsumer implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorActionConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        if (kind == 3) {
            // The campaign did not load: the progress is hidden and a connection error shown.
            GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) target;
            // The error is logged and the progress hidden even when the fragment has no activity.
            // Only the toast needs an activity, since it uses it as its context.
            Logger.forest.error(throwable);
            fragment.progress.setVisibility(View.GONE);
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
