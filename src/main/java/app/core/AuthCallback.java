/*
 * Handles a login provider's callbacks for an OrderHelper. Errors show an alert on the helper's
 * activity. Results and cancels both reset the linked account and reload, and only a result also
 * reports the stored account id to analytics.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.auth2.LoginProvider;

/**
 * Reacts to the login outcome; both success and cancel clear the linked account and reload the
 * issue.
 */
public final class AuthCallback implements LoginProvider.CancellableProviderCallback {
    public final OrderHelper owner;
    public final String accountId;

    public AuthCallback(OrderHelper orderHelper, String str) {
        this.owner = orderHelper;
        this.accountId = str;
    }

    @Override
    public final void onError(String str) {
        // A finishing activity gets no dialog, so a late callback after the screen closes just
        // does nothing.
        if (!this.owner.activity.isFinishing()) {
            OrderHelper orderHelper = this.owner;
            NotificationDialogs notificationDialogs = orderHelper.resultStore;
            Context context = orderHelper.activity;
            // TextUtils.isEmpty covers both null and "", so either falls back to the generic
            // authorization error text.
            notificationDialogs.createDefaultAlertDialog(context, context.getString(R.string.error_dialog_title), TextUtils.isEmpty(str) ? this.owner.activity.getString(R.string.error_user_authorization) : str).show();
        }
    }

    @Override
    public final void onResult(String str, boolean z) {
        Service service = Services.getDefaultService();
        // Analytics is skipped when no default service exists, but the reset and reload below
        // still run.
        if (service != null) {
            this.owner.analytics.trackService(this.accountId, service);
        }
        OrderHelper orderHelper = this.owner;
        // The linked account is cleared before loadIssue is called, the same order as in onCancel.
        orderHelper.selection.linkedAccount = null;
        orderHelper.loadIssue();
    }

    @Override
    public final void onCancel() {
        OrderHelper orderHelper = this.owner;
        orderHelper.selection.linkedAccount = null;
        orderHelper.loadIssue();
    }
}
