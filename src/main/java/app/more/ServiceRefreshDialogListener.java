/*
 * Handles a dialog confirmation on the More screen by running a ServiceRunnable for the chosen
 * service on the io scheduler behind a processing spinner. The subscription is registered in the
 * fragment's disposables, so clearing them cancels pending work. When the work completes,
 * DismissRunnable receives the host, the spinner and the value 1.
 */
package app.more;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.di3.AppComponent;
import app.ui.DismissRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRefreshDialogListener implements DialogInterface.OnClickListener {
    public final MoreFragment owner;
    public final FragmentActivity fragment;
    public final Service service;

    public ServiceRefreshDialogListener(MoreFragment owner, FragmentActivity fragment, Service service) {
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
        // A finishing host gets no dismissal, no spinner and no background work.
        if (!host.isFinishing()) {
            dialog.dismiss();
            // The spinner has an empty title and the shared processing message, read through the
            // application context.
            ProgressDialog dialog_progress = ProgressDialog.show(fragment, (
                    CharSequence)"", AppComponent.getInstance().appContext
                    .getText(R.string.dlg_processing));
            io.reactivex.disposables.CompositeDisposable compositeDisposable = host.disposables;
            // The task runs on the Schedulers.io() scheduler and completes on AndroidSchedulers.mainThread(), where the
            // progress dialog is dismissed.
            io.reactivex.Completable completable = (new io.reactivex.internal.operators.completable.CompletableFromAction(new ServiceRunnable(service)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            // Only a completion action is given, so errors go to the single-argument observer's
            // default handler, RxJavaPlugins.onError, rather than to DismissRunnable.
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(
                    new DismissRunnable(
                            host, dialog_progress, 1));
            completable.subscribe(observer);
            compositeDisposable.add(observer);
        }
    }
}
