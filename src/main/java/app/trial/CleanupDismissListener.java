/*
 * Dismiss listener whose action depends on kind. For kind 0 it clears the held TrialPresenter's
 * subscriptions. For any other kind it treats the target as an ArticleGallery and only null-checks
 * it.
 */
package app.trial;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import java.util.Objects;

public final class CleanupDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public CleanupDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The target's type must match kind, or the cast throws ClassCastException when the dialog
        // closes.
        switch (kind) {
            case 0:
                ((TrialPresenter) target).dispose();
                return;
            default:
                ArticleGallery gallery = (ArticleGallery) this.target;
                ColorDrawable colorDrawable = ArticleDetailsView.IMAGE_TINT;
                Objects.requireNonNull(gallery);
        }
    }
}
