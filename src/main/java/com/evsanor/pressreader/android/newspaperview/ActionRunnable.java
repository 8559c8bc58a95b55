/*
 * Rx Action that runs one of three callbacks on a stored target, chosen by kind: it signals a
 * highlight cache, clears a banner-loading flag, or restarts the view model's throttled
 * observation for its current service and cid. The kind must match the target type, or the cast
 * throws. Any kind other than 0 and 1 takes the IssueOrderViewModel path.
 */
package com.evsanor.pressreader.android.newspaperview;

import app.util.ArticleActionCallbacks;

import com.evsanor.pressreader.android.core.Service;

import app.analytics.DispatchConsumer;

import app.home2.IssueOrderViewModel;

import app.publications.hub.PublicationsHubViewModel;

public final class ActionRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0 :
                ((PageHighlightCache) target).pendingLinks.onNext("");
                return;
            case 1 : {
                final PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
                // postValue can be called off the main thread. Observers see FALSE on a later
                // main-thread pass.
                viewModel.loadingBanners.postValue(Boolean.FALSE);
                return;
            }
            default : {
                final IssueOrderViewModel viewModel = (IssueOrderViewModel) target;
                viewModel.throttle.reset();
                Service service = viewModel.orderModel.mResult.service;
                String cid = viewModel.orderModel.mResult.cid;
                kotlin.Pair pair = new kotlin.Pair<>(service, cid);
                // The observable for the key is obtained, and the key is put with null before the
                // subscription is made. That subscription works on io, delivers on the main thread
                // and is kept in the view model's disposables.
                io.reactivex.Observable observable = viewModel.throttle.observe(pair);
                viewModel.throttle.put(pair, null);
                ArticleActionCallbacks.add(viewModel.disposables, observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer(viewModel, 10)));
            }
        }
    }

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
