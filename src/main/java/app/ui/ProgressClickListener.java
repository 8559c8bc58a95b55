package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.di3.AppComponent;
import app.tasks.ServiceAction;

/**
 * Confirms an account action: shows a progress dialog, runs ServiceAction with mode 1 on a
 * background scheduler, and dismisses the progress dialog through DismissProgressTask when done.
 */
public final class ProgressClickListener implements DialogInterface.OnClickListener {
    public final AccountsFragment host;
    public final FragmentActivity fragmentHost;
    public final Service service;

    public ProgressClickListener(AccountsFragment host, FragmentActivity fragmentActivity, Service service) {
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
        // Nothing happens once the host is finishing, so no progress dialog is shown on a closing
        // screen.
        if (!host.isFinishing()) {
            dialogInterface.dismiss();
            ProgressDialog progressDialog = ProgressDialog.show(fragmentHost, "", AppComponent.getInstance().appContext.getText(R.string.dlg_processing));
            ap.a_2 compositeDisposable = host.disposables;
            ServiceAction action = new ServiceAction(service, 1);
            // The work runs on the scheduler from up.a_2.c and its result is observed on the one
            // from zo.a_2.a, which the dismiss task then runs on.
            yo.b_2 completable = new gp.g_2(action).w(up.a_2.c).p(zo.a_2.a());
            DismissProgressTask dismissTask = new DismissProgressTask(host, progressDialog);
            fp.f_2 observer = new fp.f_2(dismissTask);
            completable.a(observer);
            // The observer is added to the host's disposables so the work can be disposed together
            // with the host.
            compositeDisposable.b(observer);
        }
    }
}
