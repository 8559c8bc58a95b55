/*
 * Turns an ErrorEvent into an AlertDialog with its title, its message and up to two buttons, each
 * of which runs its action's callback.
 */
package app.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.core.ErrorAction;
import app.core.ErrorEvent;

/** Shows an error event as a dialog whose buttons run the event's actions. */
public final class ErrorBindings {

    private ErrorBindings() {
    }

    public static void showError(ErrorEvent event, Activity activity) {
        // A missing or finishing activity gets no dialog, and the event is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(event.title)
                .setMessage(event.message);
        ErrorAction positive = event.positiveAction;
        // A button appears only when its action is set, and either button closes the dialog.
        if (positive != null) {
            builder.setPositiveButton(positive.name, (dialog, which) -> run(positive));
        }
        ErrorAction negative = event.negativeAction;
        if (negative != null) {
            builder.setNegativeButton(negative.name, (dialog, which) -> run(negative));
        }
        builder.show();
    }

    private static void run(ErrorAction action) {
        // With a null callback, the button only closes the dialog.
        if (action.callback != null) {
            action.callback.run();
        }
    }
}
