/*
 * Holds the home screen's state for its lifetime: LiveData for the newspaper articles, the service
 * and the catalog state, plus an analytics tracker and an ad provider passed in at construction.
 * refresh and onCleared act on the current feed session only when one is set. onCleared also
 * reports to the analytics tracker and disposes both its own disposables and the session's.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.catalog.Article;

import app.collections.ui.BaseFlowAdapter;

import analytics3.CompositeAnalyticsTracker;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import ads.AdProvider;

public final class HomeViewModel extends ViewModel {
    /**
     * Disposed in onCleared; after that, RxJava disposes anything later added to it immediately.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Not assigned within this class; while it is null, refresh does nothing and onCleared skips
     * the session's disposables.
     */
    public BaseFlowAdapter currentSession;
    public final CompositeAnalyticsTracker analytics;
    public final AdProvider advertisements;
    public final MutableLiveData<List<Article>> newspapers;
    public final MutableLiveData<Service> service;
    public final MutableLiveData<app.core.CatalogState> catalogState = new MutableLiveData<>();

    public HomeViewModel(CompositeAnalyticsTracker analyticsService, AdProvider advertisementFramework) {
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        Intrinsics.checkNotNullParameter(advertisementFramework, "advertisementFramework");
        this.analytics = analyticsService;
        this.advertisements = advertisementFramework;
        this.newspapers = new MutableLiveData<>();
        this.service = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /** Loads the home feed again; the rows shown stay until the new page replaces them. */
    public final void refresh() {
        BaseFlowAdapter session = this.currentSession;
        if (session != null) {
            session.refresh(true);
        }
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        this.analytics.trackShareStart();
        this.disposables.dispose();
        BaseFlowAdapter baseFlowAdapter = this.currentSession;
        if (baseFlowAdapter != null) {
            baseFlowAdapter.getDisposables().dispose();
        }
    }
}
