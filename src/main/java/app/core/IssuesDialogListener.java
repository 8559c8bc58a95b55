/*
 * Handles the dialog button that leads from an order prompt to an issue list. On the first click,
 * tracked by the ClickFlag, it dismisses the dialog and reports a false result to OrderHelper. If
 * an order listener is set, it also hands that listener the issues response given to the
 * constructor.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class IssuesDialogListener
    implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {

            OrderHelper orderhelper = owner;
            ClickFlag clickflag = flag;
            GetIssuesResponse getissuesresponse = issues;
            // A null owner throws a NullPointerException. Unlike the cancel handler, this one
            // leaves isShowingDialog as it is.
            if(orderhelper == null)
                throw null;
            else
            if(!((Boolean)clickflag.value).booleanValue()) {
                clickflag.value = Boolean.valueOf(true);
                dialoginterface.dismiss();
                orderhelper.notifyResult(false);
                if(orderhelper.orderListener != null)
                    orderhelper.orderListener.onShowIssues(getissuesresponse);
            }

    }

    public IssuesDialogListener(OrderHelper orderhelper, ClickFlag clickflag, GetIssuesResponse getissuesresponse) {
        owner = orderhelper;
        flag = clickflag;
        issues = getissuesresponse;
    }

    public final OrderHelper owner;
    public final ClickFlag flag;
    public final GetIssuesResponse issues;


}
