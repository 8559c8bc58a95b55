package app.progress;

import android.app.Activity;
import android.app.Dialog;
import app.core.NotificationDialogs;
import com.evsanor.magnoliabn2.android.R;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * Shows a progress dialog over the activity while the single runs; the dialog goes away when it
 * succeeds, fails or is disposed. Without an activity the single runs without a dialog.
 */
public final class ProgressTransformer<T> implements SingleTransformer<T, T> {
    private final Activity activity;
    private Dialog dialog;

    public ProgressTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        if (activity == null) {
            return upstream;
        }
        return upstream
                .doOnSubscribe(d -> {
                    if (!activity.isFinishing()) {
                        dialog = new NotificationDialogs().showProgressDialog(activity, activity.getString(R.string.dlg_processing), true, null);
                    }
                })
                .doFinally(() -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
    }
}
