/*
 * One consumer class serves two unrelated callbacks, chosen by the type tag passed last to the
 * constructor. With type 0 it forwards a loaded SubscriptionInfo as a success result into a
 * service's BehaviorSubject and posts a SubscriptionsUpdatedEvent. Any other type takes opened
 * book details and shows a book-returned dialog built from the renew-license message. If there is
 * no message, it runs the open-details action at once. The default branch never reads owner.
 */
package app.books;

import android.app.Activity;
import android.app.AlertDialog;

import app.bus.EventBus;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.events.SubscriptionsUpdatedEvent;
import app.library2.MessageCloseListener;
import app.library2.OpenBookDetailsAction;
import app.library2.OpenBookHelper;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import java.util.Map;

public final class BookMessageConsumer implements io.reactivex.functions.Consumer {
    public final int type;
    public final Object owner;
    public final Object first;
    public final Object second;
    public BookMessageConsumer(Object owner, Object first, Object second, int type) {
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
                SubscriptionInfo it = (SubscriptionInfo)object;
                // Only services still present in pendingSubjects get the update, so a result that
                // arrives after the entry is removed is dropped and no event is posted.
                if (cache.pendingSubjects.containsKey(service)) {
                    subject.onNext(new Result.Success(it, false));
                    EventBus.instance.post(new SubscriptionsUpdatedEvent());
                }
                return;
            }
            default:
            {
                Activity activity = (Activity)first;
                kotlin.jvm.functions.Function1 doOnMessageClose = (kotlin.jvm.functions.Function1)second;
                OpenBookHelper.BookDetails openBookDetails = (OpenBookHelper.BookDetails)object;

                OpenBookDetailsAction openBookDetailsAction = new OpenBookDetailsAction(doOnMessageClose, openBookDetails);
                AlertDialog alertDialog;
                BookRenewLicenseMessage bookRenewLicenseMessage = openBookDetails.renewLicense.message;
                if (bookRenewLicenseMessage != null) {
                    String message = bookRenewLicenseMessage.text;
                    Map<String, String> map = bookRenewLicenseMessage.parameters;
                    if (map != null) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            // Each "{key}" placeholder is replaced by its value, matching case
                            // exactly; for example, text "Returned {title}" with parameters
                            // {title=X} becomes "Returned X".
                            message = kotlin.text.StringsKt.replace(message, "{" + entry.getKey() + "}", entry.getValue(), false);
                        }
                    }
                    alertDialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.books_returned_title))
                        .setMessage(message)
                        .setPositiveButton(activity.getString(R.string.btn_ok), new MessageCloseListener(openBookDetailsAction))
                        .show();
                }
                else { alertDialog = null; }
                // The action runs directly only when no dialog was built, so it is not started
                // both here and from the dialog button.
                if (alertDialog == null) {
                    openBookDetailsAction.invoke();
                }
                return;
            }
        }
    }
}
