/*
 * Implements dialog button callbacks for two flows, chosen by kind. Kind 0 is the Yes button of
 * the bundle cancellation dialog. It dismisses the dialog, runs CancelBundleTask for the product's
 * userProductId on the io scheduler, passes the work through SyncController.bind, and delivers
 * completion to RenderItem and errors to ActionConsumer on the main thread. Every other kind
 * restarts an order through OrderHelper, guarded by a ClickFlag so the restart happens once per
 * flag.
 */
package app.ui;

import android.content.DialogInterface;

import app.core.ClickFlag;
import app.core.OrderHelper;
import app.purchase2.UserBundleProduct;
import app.service2.CancelBundleTask;
import sync.SyncController;
import app.ui.callbacks.ActionConsumer;
import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.owner;
                UserBundleProduct userBundleProduct = (UserBundleProduct) this.argument;
                int i2 = AccountDetailsFragment.FLAG_NONE;
                Objects.requireNonNull(accountDetailsFragment);
                // The dialog is dismissed before the cancellation work is set up.
                dialogInterface.dismiss();
                io.reactivex.disposables.CompositeDisposable disposables = accountDetailsFragment.disposables;
                Service service = accountDetailsFragment.service;
                int userProductId = userBundleProduct.userProductId;
                CancelBundleTask cancelBundleTask = new CancelBundleTask(userProductId, service);
                // CompletableFromAction runs the task only on subscription, so nothing happens
                // until the subscribe call below.
                io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromAction(cancelBundleTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                // bind returns a new Completable; subscribing to it instead of the original is
                // what places SyncController's handling around the task.
                io.reactivex.Completable withProgress = new SyncController<>(accountDetailsFragment.getContext()).bind(completable);
                RenderItem renderItem = new RenderItem(accountDetailsFragment, userBundleProduct, 0);
                ActionConsumer actionConsumer = new ActionConsumer(accountDetailsFragment, 1);
                // In RxJava 2 the first argument handles errors and the second runs on completion,
                // so ActionConsumer gets failures and RenderItem gets success.
                io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(actionConsumer, renderItem);
                withProgress.subscribe(observer);
                // Adding the observer to the fragment's composite lets the fragment dispose the
                // cancellation along with its other work.
                disposables.add(observer);
                return;
            default:
                OrderHelper orderHelper = (OrderHelper) this.owner;
                ClickFlag clickFlag = (ClickFlag) this.argument;
                Objects.requireNonNull(orderHelper);
                // The flag must hold a Boolean, and it is set true before the finishing check, so
                // later clicks on the same flag do nothing even if this one is skipped.
                if (!((Boolean) clickFlag.value).booleanValue()) {
                    clickFlag.value = Boolean.TRUE;
                    if (!orderHelper.activity.isFinishing()) {
                        dialogInterface.dismiss();
                        // inProgress is reset before startOrder is called again.
                        orderHelper.inProgress = false;
                        orderHelper.startOrder();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public RetryDialogListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }
}
