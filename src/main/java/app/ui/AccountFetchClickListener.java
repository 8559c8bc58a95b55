/*
 * Handles a dialog button click by closing the dialog, showing a processing ProgressDialog, and
 * running a request on the "v1/accounts/current" path followed by a RunnableTask on the io
 * scheduler. Results come back on the main thread, where completion runs DismissDialogRunnable and
 * an error closes the progress dialog directly.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.di3.AppComponent;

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
        // If the host reports it is finishing, the click does nothing: no dialog is closed or
        // shown and no request starts.
        if (!host.isFinishing()) {
            dialogInterface.dismiss();
            ProgressDialog dialog = ProgressDialog.show(fragmentHost, "", AppComponent.getInstance().appContext.getText(R.string.dlg_processing));
            io.reactivex.Single request = new RestRequest(service, "v1/accounts/current").delete();
            // Wrapping the Single as a Completable drops the response value, so only the request's
            // success or failure matters downstream.
            io.reactivex.internal.operators.completable.CompletableFromSingle requestCompletable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(request);
            RunnableTask task = new RunnableTask(service, 0);
            // Because the task is chained after the request, it runs only once the request
            // completes. A failed request skips the task and sends the error straight to the
            // observer.
            io.reactivex.internal.operators.completable.CompletableFromAction taskCompletable = new io.reactivex.internal.operators.completable.CompletableFromAction(task);
            // CompletableAndThenCompletable combines the request and the task in the order given, and the chain runs on
            // the Schedulers.io() scheduler and delivers on AndroidSchedulers.mainThread().
            io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableAndThenCompletable(requestCompletable, taskCompletable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            DismissDialogRunnable dismissRunnable = new DismissDialogRunnable(host, dialog);
            // The first callback handles errors. It closes the progress dialog only if the host is
            // not finishing and the dialog is still showing.
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(throwable -> { if (!host.isFinishing() && dialog.isShowing()) dialog.dismiss(); }, dismissRunnable);
            completable.subscribe(observer);
            // The observer joins host.disposables so that the composite can dispose of the
            // subscription.
            host.disposables.add(observer);
        }
    }
}
