/*
 * Base presenter that loads a user's info for one service and shows it through a UserInfoView. It
 * reuses a supplied or assigned UserInfo unless a reload is forced. load subscribes one observer
 * on the main thread, with DispatchCallback kind 1 for success and ResultConsumer kind 0 for
 * failure, and keeps it in the inherited disposables. showError is the overridable error display,
 * a long toast in this class.
 */
package app.ixnotor.ui;

import android.widget.Toast;

import app.service2.AccountApi;
import base.ReaderHolder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import io.reactivex.disposables.CompositeDisposable;
import app.ui.DispatchCallback;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import ui.UserInfoView;

public class ServicePresenter extends ReaderHolder {
    public final Service service;
    public UserInfo userInfo;
    public UserInfoView view;

    public ServicePresenter(Service service, UserInfoView view, UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.service = service;
        this.view = view;
        this.userInfo = userInfo;
    }

    public final void load(boolean forceReload) {
        // One observer serves both paths, so the cached and network results are handled the same
        // way.
        ConsumerSingleObserver<? super UserInfo> consumerSingleObserver = new ConsumerSingleObserver<UserInfo>(new DispatchCallback(this, 1), new ResultConsumer(this, 0));
        UserInfo info = userInfo;
        // The cached user info is reused unless a reload is forced
        if (info == null || forceReload) {
            // The view's no-argument showError is called only on the network path, before the
            // request starts.
            view.showError();
            AccountApi.getUserInfo(service).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(consumerSingleObserver);
        } else {
            // Cached data still goes through observeOn, so the callback runs later on the main
            // thread and not inside this call.
            Single.just(info).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(consumerSingleObserver);
        }

        // Disposing the container cancels a request still in flight, so no callback reaches the
        // view afterwards.
        disposables.add(consumerSingleObserver);
    }

    public void showError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Toast.makeText(view.getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }
}
