/*
 * Lazily created singleton that holds the catalogue and profile repositories, three in-memory
 * caches keyed by NewspaperFilter, and two FilterHolder slots. On construction it subscribes to
 * catalogue-change events on the event bus and passes them to an ActionConsumer built with this
 * repository and the code 3.
 */
package filterbuttons;

import android.annotation.SuppressLint;

import app.books.BookRepository;
import app.catalog3.Category;
import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.database2.IssueRepository;
import app.di3.AppComponent;
import app.remoteconfig.ActionConsumer;
import app.subscription.UserProfileRepository;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.bus.EventBus;

import app.library3.MyLibraryCatalog.CatalogChangedEvent;

import java.util.List;

import cache.MemoryCache;

public final class FilterRepository {
    public static FilterRepository instance;

    public final UserProfileRepository settings;
    public final IssueRepository catalog;

    public final MemoryCache<NewspaperFilter, List<FilterItem>> bannerCache;
    public final MemoryCache<NewspaperFilter, List<Publication>> typeCache;
    public final MemoryCache<NewspaperFilter, List<Category>> recommendationCache;

    public BookRepository booksRepository;
    /** Both hold the filter built from the service list when the catalogue changes. */
    public final FilterHolder primaryHolder = new FilterHolder();
    public final FilterHolder secondaryHolder = new FilterHolder();
    public static final NewspaperFilter ALL_FILTER
        = FilterFactory.createAllFilter();

    @SuppressLint("CheckResult")
    public FilterRepository(IssueRepository catalog, UserProfileRepository settings) {
        this.catalog = catalog;
        this.settings = settings;

        this.bannerCache = new MemoryCache<>(1);
        this.typeCache = new MemoryCache<>(30);
        this.recommendationCache = new MemoryCache<>(30);

        // The returned subscription is discarded, which the CheckResult suppression allows.
        EventBus.instance.listen(CatalogChangedEvent.class).subscribe(new ActionConsumer(
            this,
            3
        ));
    }

    /**
     * The first call creates the instance from AppComponent's subscription repository and profile
     * provider. Later calls return that same instance, even if those dependencies change.
     */
    public static FilterRepository getInstance() {
        if (instance == null) {
            instance = new FilterRepository(
                AppComponent.getInstance().getSubscriptions(),
                AppComponent.getInstance().userProfileProvider.get()
            );
        }
        return instance;
    }
}
