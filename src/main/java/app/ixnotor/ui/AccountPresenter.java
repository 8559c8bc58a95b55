/*
 * Submits a password change, preceded by an e-mail update when a new e-mail is given, and reports
 * the outcome to the view on Android's main thread. loadSubscriptions builds one Completable,
 * passes it through SyncController with the view's context, and subscribes a TaskRunnable kind 0
 * for completion and a ResultConsumer2 for the error. The subscription is kept in the inherited
 * disposables container.
 */
package app.ixnotor.ui;

import app.service2.AccountApi;
import base.ReaderHolder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import io.reactivex.disposables.CompositeDisposable;
import app.ui.ResultConsumer2;
import io.reactivex.Completable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import sync.SyncController;
import ui.ContextView;

public final class AccountPresenter extends ReaderHolder {
    public final Service service2;
    public final UserInfo userInfo;
    public final ContextView view2;
    /**
     * Set to true only by TaskRunnable kind 0 once the chain has completed.
     */
    public boolean finished;

    public AccountPresenter(ContextView view, Service service, UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(service, "service");
        this.view2 = view;
        this.service2 = service;
        this.userInfo = userInfo;
    }

    public final void loadSubscriptions(String oldPassword, String newPassword, String email) {
        Completable flowable;
        // With a null or empty e-mail, only the password change is sent.
        if (email == null || email.length() == 0) {
            int empty = 1;
            if (userInfo != null) {
                CharSequence charSequence = userInfo.lastPasswordChangeDate;
                if (charSequence != null && charSequence.length() != 0) {
                    empty = 0;
                }
                if (empty == 0) {
                    flowable = AccountApi.changePassword(service2, oldPassword, newPassword);
                } else {
                    flowable = AccountApi.changePassword(service2, oldPassword, newPassword);
                }
            } else {
                flowable = AccountApi.changePassword(service2, oldPassword, newPassword);
            }
        } else {
            // A new e-mail is saved first, the password change follows
            Service service = service2;
            // A new UserInfo is built and only its email field is set here before it is sent.
            UserInfo info = new UserInfo();
            info.email = email;
            // andThen subscribes to the password change only after the e-mail update completes, so
            // a failed update means no password request is made and its error reaches the error
            // consumer.
            flowable = AccountApi.updateEmail(service, info).andThen(AccountApi.changePassword(service2, oldPassword, newPassword));
        }
        // observeOn comes before the SyncController transform and the subscribers, so both
        // callbacks touch the view on the main thread.
        disposables.add(flowable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(new SyncController<>(view2.getContext())).subscribe(new TaskRunnable(this, 0),
                new ResultConsumer2(this, 1)));
    }
}
