/*
 * Three stored objects serve two unrelated roles. As a ResultContinuation, it stores a new token
 * in the messaging token store's preferences and, if the token differs from the cached entry and
 * the app is the default instance, hands a NEW_TOKEN intent to an IntentProcessor. As a
 * ResultHandler, it checks issue access: an issue that ExpiryHelper reports as expired is opened
 * through an IssueOpener, otherwise the granted callback runs, and a ResponseException with a
 * message is shown in a dialog.
 */
package app.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.core.CallbackAdapter;
import app.core.DismissClickListener;
import app.core.Publication;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.library2.IssueOpener;
import app.library3.IssueItem;
import app.util.ExpiryHelper;

import callbacks.ResultHandler;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import platform.AppInstance;
import tasks.ResultContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TokenRefreshCallback implements ResultContinuation, ResultHandler {
    public final Object first;
    public final Object second;
    public final Object third;

    public TokenRefreshCallback(final Object o, final Object o2, final Object o3) {
        this.first = o;
        this.second = o2;
        this.third = o3;
    }

    /**
     * first must be the FirebaseMessaging instance, second a string combined with the subtype to
     * form the preference key, and third the cached entry or null; o is the new token.
     */
    @Override
    public final Task refreshToken(final Object o) {
        final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.first;
        final String s = (String)this.second;
        final com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3)this.third;
        final String s2 = (String)o;
        final com.google.firebase.messaging.a_2 store = FirebaseMessaging.d(firebaseMessaging.d);
        final String subtype = firebaseMessaging.e();
        final String version = firebaseMessaging.l.a();
        // The write is synchronized on the store so it does not interleave with other code locking
        // the same store; commit() writes synchronously.
        synchronized (store) {
            final String encoded = com.google.firebase.messaging.a_2.a_3.a(s2, version, System.currentTimeMillis());
            // A null result from a_3.a skips the write, but the token is still compared and
            // returned.
            if (encoded != null) {
                final SharedPreferences.Editor editor = store.a.edit();
                editor.putString(store.a(subtype, s), encoded);
                editor.commit();
            }
        }
        // Only announce the token when it differs from the cached one
        if (cachedToken == null || !s2.equals(cachedToken.a)) {
            final AppInstance app = firebaseMessaging.a;
            app.ensureActive();
            // Only the app named [DEFAULT] gets the NEW_TOKEN intent; other app instances only
            // store the token.
            if ("[DEFAULT]".equals(app.name)) {
                // Level 3 is Log.DEBUG.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    final StringBuilder builder = new StringBuilder("Invoking onNewToken for app: ");
                    final AppInstance app2 = firebaseMessaging.a;
                    app2.ensureActive();
                    Log.d("FirebaseMessaging", builder.append(app2.name).toString());
                }
                final Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", s2);
                new IntentProcessor(firebaseMessaging.d).process(intent);
            }
        }
        // Whichever branch ran, the result is an already-completed task holding the new token.
        return Tasks.forResult(s2);
    }

    /**
     * o is the issue and o2 the error; they are checked separately, so when both are non-null the
     * access path and the error report both run.
     */
    @Override
    public final void handleAccessResult(final Object o, final Object o2) {
        final Activity activity = (Activity)this.first;
        final Publication publication = (Publication)this.second;
        final Function0 function0 = (Function0)this.third;
        final IssueItem issueItem = (IssueItem)o;
        final Throwable t = (Throwable)o2;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        Intrinsics.checkNotNullParameter(function0, "$onPermissionGranted");
        if (issueItem != null) {
            if (ExpiryHelper.isExpired(issueItem, activity)) {
                final IssueOpener createPresenter = AppComponent.getInstance().createPresenter((BaseActivity)activity);
                createPresenter.issueId = publication.getCid();
                createPresenter.issueDate = publication.getIssueDate();
                createPresenter.service = AppComponent.getInstance().getSearch().getService(issueItem.getServiceName());
                createPresenter.readerCallback = new CallbackAdapter(function0);
                createPresenter.openIssue();
            }
            else {
                function0.invoke();
            }
        }
        if (t != null) {
            final Logger.AppLogger logger = Logger.root;
            logger.tag("checkAccessPermission");
            logger.log(t);
            if (t instanceof ResponseException) {
                final String message = t.getMessage();
                int n;
                // n is 0 only for a non-empty message, so a ResponseException with a null or empty
                // message is only logged and shows no dialog.
                if (message != null && message.length() != 0) {
                    n = 0;
                }
                else {
                    n = 1;
                }
                if (n == 0) {
                    // The dialog has one OK button wired to DismissClickListener.
                    final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.setMessage(t.getMessage());
                    builder.setPositiveButton(R.string.btn_ok, DismissClickListener.INSTANCE);
                    builder.show();
                }
            }
        }
    }
}
