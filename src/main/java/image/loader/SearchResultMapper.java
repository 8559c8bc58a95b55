/*
 * RxJava function whose behaviour is picked by kind. Kind 0 appends a density-dependent country
 * flag path to a base URL string. Any other value maps search-hit publications to store
 * publications and builds a search result that lists subscriptions first. The owner and extra
 * constructor arguments are cast to the types each branch needs.
 */
package image.loader;

import app.catalog3.Publication;
import app.database2.IssueRepository;
import app.util.DeviceUtils;

import kotlin.collections.EmptyList;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;


import io.reactivex.functions.Function;

public final class SearchResultMapper implements Function {

    public final /* synthetic */ int kind;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object extra;

    public SearchResultMapper(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return flagUrl(this.owner, (app.catalog3.Country) extra, (String) obj);
            default:
                return searchResult((List<Publication>) this.owner, (app.catalog5.PublicationsSearchViewModel) extra, (List<? extends app.publication.Publication>) obj);
        }
    }

    private final String flagUrl(Object owner, app.catalog3.Country country, String it) {
        float density = DeviceUtils.density;
        StringBuilder append = new StringBuilder().append(it);
        int i;
        // Icon size steps by screen density: 3.0 and up gives 96, 2.0 up to 3 gives 64, above 1.0
        // or on a tablet gives 48, otherwise 32. For example, density 1.5 yields
        // flags/countries/48/ followed by the ISO code and .png.
        if (density >= 3.0f) {
            i = 96;
        } else if (density >= 2.0f) {
            i = 64;
        } else if (!(density > 1.0f) && !DeviceUtils.isTablet()) {
            i = 32;
        } else {
            i = 48;
        }
        String isoCode = country.isoCode;
        StringBuilder append2 = append.append("flags/countries/" + i + "/" + isoCode + ".png");
        return append2.toString();
    }

    private final PublicationsSearchResult searchResult(final List<Publication> subscriptions, final app.catalog5.PublicationsSearchViewModel viewModel, List<? extends app.publication.Publication> publications) {
        final List<Publication> storePublications = new ArrayList<>();
        for (final app.publication.Publication pub : publications) {
            // Each hit is looked up by publicationCid in the view model's repository, and hits not
            // found there are dropped.
            Publication publication = viewModel.issueRepository.getValue().findPublication(null, pub.publicationCid);
            if (publication != null) {
                storePublications.add(publication);
            }
        }

        final List filteredStorePublications = new ArrayList<>();
        for (final Publication p : storePublications) {
            // Skipping publications already in subscriptions keeps the combined list from
            // containing them twice.
            if (!subscriptions.contains(p)) {
                filteredStorePublications.add(p);
            }
        }

        final List slist = new ArrayList<Publication>();
        slist.addAll(subscriptions);
        slist.addAll(filteredStorePublications);
        // The result carries the current filter and a Success wrapping the combined list, with the
        // other lists empty and the remaining fields null.
        return new PublicationsSearchResult(viewModel.currentFilter, new app.core.Result.Success(slist, false), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, null, null);
    }
}
