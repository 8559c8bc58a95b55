package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.di3.AppComponent;
import app.more.ServiceRunnable;

/**
 * Confirms an account action: shows a progress dialog, runs the sign-out (ServiceRunnable) on a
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
            io.reactivex.disposables.CompositeDisposable compositeDisposable = host.disposables;
            ServiceRunnable action = new ServiceRunnable(service);
            // The work runs on the scheduler from Schedulers.io() and its result is observed on the one
            // from AndroidSchedulers.mainThread(), which the dismiss task then runs on.
            io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromAction(action).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            DismissProgressTask dismissTask = new DismissProgressTask(host, progressDialog);
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(dismissTask);
            completable.subscribe(observer);
            // The observer is added to the host's disposables so the work can be disposed together
            // with the host.
            compositeDisposable.add(observer);
        }
    }
}
