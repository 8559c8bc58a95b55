/*
 * Holds one service's subscription list together with loading and error-dialog state, fed by
 * SubscriptionManager through RxJava. serviceId must be set before loadSubscriptions runs. That
 * method resolves the Service, marks the list as loading, and lets LoadResultConsumer filter and
 * sort what arrives. cancelSubscription deletes on the io scheduler. On the main thread it then
 * either removes the entry through RemoveSubscriptionRunnable or shows a retry dialog through
 * ErrorHandlingConsumer. Both methods add their observers to disposables.
 */
package app.subscriptions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ixnotor.model.IxnoTorSubscription;

import app.ui.DispatchingConsumer;

import app.core.ErrorEvent;
import app.core.Result;
import app.core.ResourceReader;

import io.reactivex.disposables.CompositeDisposable;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.completable.CompletableFromAction;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import subscriptions.SubscriptionManager;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SubscriptionViewModel extends ViewModel {
    public final CompositeDisposable disposables;
    public final MutableLiveData<ErrorEvent> dialogState;
    /**
     * Looked up again on every loadSubscriptions call. If no Service matches it, the load does
     * nothing.
     */
    public Long serviceId;
    public final MutableLiveData<Boolean> loading;
    public final ResourceReader resources;
    public final MutableLiveData<Result<List<IxnoTorSubscription>>> subscriptions;

    public SubscriptionViewModel(ResourceReader resourceReader) {
        Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");
        this.resources = resourceReader;
        this.subscriptions = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.dialogState = new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
    }

    public final void cancelSubscription(IxnoTorSubscription ixnoTorSubscription) {
        this.loading.setValue(Boolean.TRUE);
        CompositeDisposable compositeDisposable = this.disposables;
        ActionRunnable actionRunnable = new ActionRunnable(ixnoTorSubscription, 0);
        // subscribeOn puts the delete on the io scheduler, and observeOn brings the callbacks back
        // to the main thread, where they set LiveData values.
        Completable completable = new CompletableFromAction(actionRunnable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        RemoveSubscriptionRunnable removeSubscriptionRunnable = new RemoveSubscriptionRunnable(this, ixnoTorSubscription);
        ErrorHandlingConsumer errorHandlingConsumer = new ErrorHandlingConsumer(this, ixnoTorSubscription, 0);
        // The error consumer comes first and the completion action second.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(errorHandlingConsumer, removeSubscriptionRunnable);
        completable.subscribe(observer);
        compositeDisposable.add(observer);
    }

    public final void loadSubscriptions() {
        Service a10 = AppComponent.getInstance().getSearch().getService(this.serviceId);
        if (a10 == null) {
            return;
        }
        // The old list is replaced with a Data placeholder before the request starts.
        this.subscriptions.setValue(new Result.Data<>(null, 3));
        CompositeDisposable compositeDisposable = this.disposables;
        Single single = SubscriptionManager.observeSubscriptions().observeOn(AndroidSchedulers.mainThread());
        LoadResultConsumer loadResultConsumer = new LoadResultConsumer(a10, this, 0);
        // Errors from the subscription request go to DispatchingConsumer.
        DispatchingConsumer dispatchingConsumer = new DispatchingConsumer(this, 2);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(loadResultConsumer, dispatchingConsumer);
        single.subscribe(observer);
        compositeDisposable.add(observer);
    }
}
