/*
 * Passes a report-dialog click on to a new ActionDialogClickListener built from the same target,
 * extra and kind, so the clicked index reaches it unchanged.
 */
package report;

import android.content.DialogInterface;

import app.dialogs.ActionDialogClickListener;

/**
 * Item click of the report-reason dialog; kind 1 reports the comment (extra) of the comments
 * thread view (target) with the clicked reason index, through the comment-report branch of
 * ActionDialogClickListener.
 */
public final class ReportReasonClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ReportReasonClickListener(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A new delegate is built for each click; nothing is kept between clicks.
        new ActionDialogClickListener(target, extra, kind).onClick(dialog, which);
    }
}
