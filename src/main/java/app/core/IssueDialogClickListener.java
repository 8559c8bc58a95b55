/*
 * Dialog click handler that acts only while its shared flag is false. It sets the flag, dismisses
 * the dialog, reports a negative result to the OrderHelper, and asks the order listener, when one
 * is set, to show the trial for the stored response.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import java.util.Objects;

public final class IssueDialogClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper controller;

    public final ClickFlag clickGuard;

    public final GetIssuesResponse response;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper helper = this.controller;
        ClickFlag clickFlag = this.clickGuard;
        GetIssuesResponse getIssuesResponse = this.response;
        Objects.requireNonNull(helper);
        // The flag is shared, so once any holder sets it to true, later clicks do nothing. Its
        // value must be a non-null Boolean, or the unboxing throws.
        if (!((Boolean) clickFlag.value).booleanValue()) {
            clickFlag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            helper.notifyResult(false);
            OrderHelper.OrderListener orderListener = helper.orderListener;
            if (orderListener != null) {
                orderListener.onShowTrial(getIssuesResponse);
            }
        }
    }

    public IssueDialogClickListener(OrderHelper helper, ClickFlag clickFlag, GetIssuesResponse getIssuesResponse) {
        this.controller = helper;
        this.clickGuard = clickFlag;
        this.response = getIssuesResponse;
    }
}
