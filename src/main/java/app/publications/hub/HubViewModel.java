/*
 * View model holding a featured search gate, a latest issues repository and two LiveData streams,
 * exposed through FilterDataSource as searchState for filter data and results for the popup. Its
 * RxJava subscriptions, the gate and the repository are all released in onCleared.
 */
package app.publications.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.catalog5.FeaturedSearchViewModel;
import app.catalog5.LatestIssuesRepository;
import app.core.ResourceReader;
import app.ui.filters.FilterPopupBase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HubViewModel extends ViewModel implements FilterDataSource {
    public final FeaturedSearchViewModel refreshGate;
    public final MutableLiveData<FilterPopupBase> results;
    public final MutableLiveData<FilterDataSource.FilterData> searchState;
    public final LatestIssuesRepository pageConfig;
    /**
     * Kotlin lazy; resolves refreshGate's filter books on first read and returns that cached value
     * from then on.
     */
    public final kotlin.Lazy lazyResourceBooks;
    public io.reactivex.disposables.CompositeDisposable subscriptions;

    public HubViewModel(ResourceReader resourcesManager) {
        super();
        this.subscriptions = new io.reactivex.disposables.CompositeDisposable();
        class BooksLazyInitializer extends Lambda implements Function0 {
            BooksLazyInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return HubViewModel.this.refreshGate.filter.resourceBooks;
            }
        }

        // Built before refreshGate is assigned; this works because the lambda only runs when the
        // lazy value is first read, after construction has finished.
        this.lazyResourceBooks = kotlin.LazyKt.lazy(new BooksLazyInitializer());
        this.pageConfig = new LatestIssuesRepository(8, 2);
        this.refreshGate = new FeaturedSearchViewModel(true, true, 14);
        this.results = new MutableLiveData<>();
        this.searchState = new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        // clear disposes every held subscription but leaves the composite able to accept new ones.
        this.subscriptions.clear();
        this.refreshGate.dispose();
        this.pageConfig.clear();
    }

    @Override
    public final LiveData getFilterData() {
        return this.searchState;
    }

    @Override
    public final MutableLiveData<FilterPopupBase> getResults() {
        return this.results;
    }
}
