/*
 * Builds the error dialog through NotificationDialogs and returns it to the caller, after putting
 * empty text in place of a null title or message.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Tells the user of a failure in a dialog with a title and a message. */
public final class UserNotification {
    public final NotificationDialogs dialogs;

    public UserNotification(NotificationDialogs dialogs) {
        this.dialogs = dialogs;
    }

    public AlertDialog create(Context context, String title, String message) {
        // A missing title or message shows as none.
        return dialogs.createErrorDialog(context, title != null ? title : "", message != null ? message : "");
    }
}
