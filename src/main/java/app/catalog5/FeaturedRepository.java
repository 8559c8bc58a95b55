/*
 * Holds the featured hot-spot state: the current hot spot, loading states for featured
 * publications and content, and the Moshi adapter for hot-spot responses. It also holds the
 * documents taken from the last filtered response. FeaturedDataLoader reads hotSpot to key its
 * cache, HotSpotMapper parses with jsonAdapter, and FeaturedItemFilter writes documents.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import java.util.List;

import content.FeaturedContentService;

import app.core.Result;

import app.di3.AppComponent;

import app.hotzone.HotzoneStatus;

import app.service2.MoshiConfig;

public final class FeaturedRepository {
    /**
     * Static and shared by all instances; FeaturedItemFilter writes it, SearchResultBuilder reads
     * it, and it stays null until the first hot-spot response is filtered.
     */
    public static List<Document> documents;
    public HotzoneStatus hotSpot;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final FeaturedContentService contentService = new FeaturedContentService();
    public Result<List<FeaturedContent.FeaturedContentPublication>> publicationsState = new Result.Loading<>();
    public Result<List<FeaturedContent>> featuredState = new Result.Loading<>();
    public String lastQuery = "";
    public final com.squareup.moshi.JsonAdapter<FeaturedContentHotSpotResponse> jsonAdapter = MoshiConfig.moshi.adapter(FeaturedContentHotSpotResponse.class);
    public final StatusConsumer serviceChangeHandler = new StatusConsumer(this);

    public FeaturedRepository() {
        // Service status is observed only when the featured hot spot is enabled in config, and the
        // subscription is kept in disposables.
        if (AppComponent.getInstance().getConfig().featured.hotSpotEnabled) {
            this.disposables.add(AppComponent.getInstance().getService().observeStatus(serviceChangeHandler));
        }
    }

    public final Service getService() {
        // When content is available, the first search service is used, or null if there is none;
        // otherwise the default service is returned.
        return AppComponent.getInstance().getContent().isAvailable()
                ? kotlin.collections.CollectionsKt.firstOrNull(AppComponent.getInstance().getSearch().getServices())
                : app.core.Services.getDefaultService();
    }

    /** The title the featured section shows: the current hotspot's title, else its name; null with no hotspot. */
    public final String getFeaturedTitle() {
        HotzoneStatus status = hotSpot;
        if (status == null) {
            return null;
        }
        return status.title != null ? status.title : status.fallbackTitle;
    }

    /**
     * Puts both states back to Loading, so later readers see a pending load rather than earlier
     * data.
     */
    public final void resetState() {
        publicationsState = new Result.Loading<>();
        featuredState = new Result.Loading<>();
    }
}
