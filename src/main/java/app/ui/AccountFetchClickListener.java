package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.di3.AppComponent;

/**
 * Confirms account removal: sends a DELETE to v1/accounts/current, then runs RunnableTask, with a
 * progress dialog shown until the chain ends.
 */
public final class AccountFetchClickListener implements DialogInterface.OnClickListener {
    public final AccountsFragment host;
    public final FragmentActivity fragmentHost;
    public final Service service;

    public AccountFetchClickListener(AccountsFragment host, FragmentActivity fragmentActivity, Service service) {
        FragmentActivity fragmentActivity2 = fragmentActivity;
        this.host = host;
        this.fragmentHost = fragmentActivity2;
        this.service = service;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountsFragment host = this.host;
        FragmentActivity fragmentHost = this.fragmentHost;
        Service service = this.service;
        // Nothing happens once the host is finishing, so no request is sent from a closing screen.
        if (!host.isFinishing()) {
            dialogInterface.dismiss();
            ProgressDialog dialog = ProgressDialog.show(fragmentHost, "", AppComponent.getInstance().appContext.getText(R.string.dlg_processing));
            yo.u_2 request = new RestRequest(service, "v1/accounts/current").delete();
            gp.k_2 requestCompletable = new gp.k_2<>(request);
            RunnableTask task = new RunnableTask(service, 0);
            gp.g_2 taskCompletable = new gp.g_2(task);
            // gp.a_2 combines the request and the task in the order given, and the chain runs on
            // the up.a_2.c scheduler and delivers on zo.a_2.a.
            yo.b_2 completable = new gp.a_2(requestCompletable, taskCompletable).w(up.a_2.c).p(zo.a_2.a());
            DismissDialogRunnable dismissRunnable = new DismissDialogRunnable(host, dialog);
            fp.f_2 observer = new fp.f_2(dismissRunnable);
            completable.a(observer);
            // The observer is kept in the host's disposables so the request can be disposed
            // together with the host.
            host.disposables.b(observer);
        }
    }
}
