/*
 * Error consumer that pairs with BookMessageConsumer and is also chosen by a type tag. Type 0
 * pushes an error result into a pending service's BehaviorSubject. Other types log the error and
 * show feedback in the activity according to the exception class. A paid book gets a plain OK
 * dialog. A failed renewal or offline-blocked book gets a license-expired dialog whose positive
 * button goes through DialogClickHandler with the router. The downloading limit gets a dialog plus
 * an analytics event, and anything else gets a short toast.
 */
package app.books;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import app.di3.AppComponent;
import app.library2.DialogButtonListener;
import app.library2.DialogClickHandler;
import app.library2.DismissClickListener;
import app.library2.DismissClickListenerAlt;
import app.util.ErrorStates;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookCanNotBeOpenedOfflineException;
import com.evsanor.pressreader.android.core.catalog.books.exception.BookDownloadingLimitException;
import com.evsanor.pressreader.android.core.catalog.books.exception.PaidBookException;
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException;

public final class OpenBookErrorConsumer implements io.reactivex.functions.Consumer {
    public final int type;
    public final Object owner;
    public final Object first;
    public final Object second;
    public OpenBookErrorConsumer(Object owner, Object first, Object second, int type) {
        this.type = type;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }
    @Override
    public final void accept(Object object) {
        switch (type) {
            case 0:
            {
                ServiceCollectionCache cache = (ServiceCollectionCache)owner;
                Service service = (Service)first;
                io.reactivex.subjects.BehaviorSubject subject = (io.reactivex.subjects.BehaviorSubject)second;
                Throwable error = (Throwable)object;
                // Uses the same pending check as the success path, so errors for services no
                // longer tracked are dropped.
                if (cache.pendingSubjects.containsKey(service)) {
                    subject.onNext(ErrorStates.toErrorResult(
                        error,
                        cache.context
                    ));
                }
                return;
            }
            default:
            {
                Activity activity = (Activity)first;
                RouterFragment router = (RouterFragment)second;

                Throwable error = (Throwable)object;

                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                String message = error.getMessage();
                // A null message is replaced by an empty string only for the log call.
                if (message == null) { message = ""; }

                logger.e("OpenBookHelper", new Object[]{message});

                // The instanceof checks run in order, and the first match decides which feedback
                // is shown.
                if (error instanceof PaidBookException) {
                    new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.books_paid_title))
                        .setMessage(activity.getString(R.string.books_paid_message))
                        .setPositiveButton(activity.getString(R.string.btn_ok), DialogButtonListener.dismissOnly)
                        .show();
                } else if (error instanceof RenewBookFailedException || error instanceof BookCanNotBeOpenedOfflineException) {
                    new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.books_license_expired_title))
                        .setMessage(activity.getString(R.string.books_license_expired_message))
                        .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map),
                                        new DialogClickHandler(router, 0))
                        .setNegativeButton(activity.getString(R.string.btn_ok),
                                        DismissClickListener.instance)
                        .show();
                } else if (error instanceof BookDownloadingLimitException) {
                    new AlertDialog.Builder(activity)
                        .setMessage(R.string.books_downloading_limit_message)
                        .setNegativeButton(activity.getString(R.string.btn_ok),
                                        DismissClickListenerAlt.instance)
                        .show();
                    // Tracking runs right after the dialog is shown, so it counts each display of
                    // the limit dialog.
                    AppComponent.getInstance().tracker.trackBooksDownloadingLimit();
                } else {
                    // Any other error shows its raw message in a short toast, without the
                    // empty-string substitution used for logging.
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
