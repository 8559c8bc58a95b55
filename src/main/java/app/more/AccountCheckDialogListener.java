/*
 * Handles the confirm button of a dialog on the More screen: it closes the dialog, shows a
 * processing spinner, sends a DELETE to v1/accounts/current, then runs a ServiceRunnable for the
 * same service. The whole chain is registered in the fragment's disposables so that clearing them
 * cancels pending work. The spinner is closed when the chain fails and is handed to
 * DismissRunnable when it completes.
 */
package app.more;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import kotlin.jvm.internal.Intrinsics;

public final class AccountCheckDialogListener implements DialogInterface.OnClickListener {
    public final MoreFragment owner;
    public final FragmentActivity fragment;
    public final Service service;

    public AccountCheckDialogListener(MoreFragment owner, FragmentActivity fragment, Service service) {
        this.owner = owner;
        this.fragment = fragment;
        this.service = service;
    }

    public final void onClick(DialogInterface dialog, int which) {
        MoreFragment host = this.owner;
        FragmentActivity fragment = this.fragment;
        Service service = this.service;
        var defaultFlag = MoreFragment.defaultFlag;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // A finishing host skips everything, so no spinner or request is started for a screen that
        // is going away.
        if (!host.isFinishing()) {
            dialog.dismiss();
            ProgressDialog dialog_progress = ProgressDialog.show(fragment, "", AppComponent.getInstance().appContext.getText(R.string.dlg_processing));
            io.reactivex.disposables.CompositeDisposable compositeDisposable = host.disposables;
            io.reactivex.internal.operators.completable.CompletableFromSingle accountRequest = new io.reactivex.internal.operators.completable.CompletableFromSingle<>((
                    new RestRequest(service, "v1/accounts/current")).delete());
            // The DELETE runs first and the service runnable only after it; the work runs on the
            // Schedulers.io() scheduler and the result is observed on AndroidSchedulers.mainThread().
            io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableAndThenCompletable(accountRequest, new io.reactivex.internal.operators.completable.CompletableFromAction(new ServiceRunnable(service)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // On error the spinner is only dismissed and nothing else runs; on completion
            // DismissRunnable receives the host, the spinner and the value 1.
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(throwable -> dialog_progress.dismiss(), new app.ui.DismissRunnable(host, dialog_progress, 1));
            completable.subscribe(observer);
            // Registering the observer lets the fragment's CompositeDisposable cancel the request
            // if it is cleared before the chain ends.
            compositeDisposable.add(observer);
        }
    }
}
