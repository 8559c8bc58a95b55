/*
 * Stateless dialog click handler that dismisses the dialog whatever button index it gets; the one
 * shared instance can serve any dialog.
 */
package report;

import android.content.DialogInterface;

/**
 * Cancel button of the report-reason dialog: closes it without reporting.
 */
public final class CancelReportClickListener implements DialogInterface.OnClickListener {
    public static final CancelReportClickListener instance = new CancelReportClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
