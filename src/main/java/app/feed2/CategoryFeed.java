/*
 * Pages through a category's feed items, optionally for one locale. createSource either re-emits
 * the held items when loadedCount is behind items.size(), or requests the next 20 items at offset
 * loadedCount and passes the response through DispatchCallback. Both paths then go through
 * BookmarkLinker. addItems decides whether a page extends the list or only advances loadedCount,
 * so the two methods together keep items and the request offset in step. fillTranslations adds a
 * SwitchMapper step after the base translation pass.
 */
package app.feed2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.util.List;
import java.util.Locale;

import app.di3.AppComponent;
import app.seltanix.scroll.PageSizeSelector;
import app.ui.DispatchCallback;
import homefeed.Item;

/**
 * Feed of a home feed category, optionally narrowed to a locale.
 */
public final class CategoryFeed extends BaseFeedProvider {

    public final Integer sectionCount;
    public HomeFeedSection section;

    /**
     * Offset sent with the next request. It catches up with items.size() only in addItems, after a
     * page has been appended.
     */
    public int loadedCount = 0;

    public PageSizeSelector layoutManager = AppComponent.getInstance()
            .graph.editionLayoutFactory.get();

    /** Response code of the last page request, and whether the feed has loaded to its end. */
    public int lastExecutionResponseCode;
    public boolean done;
    /** Set when the feed is the feed of a followed-or-followable interest. */
    public Integer interestId;

    public final String categoryId;
    public final String locale;
    public final String displayName;
    public final String countryName;

    public CategoryFeed(Service service,
                        HomeFeedSection catalogLabelSection,
                        String categoryId) {
        super(service);
        this.categoryId = categoryId;
        this.locale = catalogLabelSection.localeName;

        String displayName = catalogLabelSection.displayName;
        String countryName = null;

        if (locale != null) {
            String[] localeTokens = locale.split("-");
            if (localeTokens.length > 1) {
                // For locale "en-US" the parts "en" and "US" give the display country of US in the
                // device's language, and that name is appended after " | ". A locale without a
                // hyphen leaves displayName as given and countryName null.
                countryName = new Locale(localeTokens[0], localeTokens[1]).getDisplayCountry();
                displayName = displayName + " | " + countryName;
            }
        }

        this.displayName = displayName;
        this.countryName = countryName;
        this.sectionCount = catalogLabelSection.count;
        this.section = catalogLabelSection;
    }

    @Override
    public final String getSectionName() {
        return "categories";
    }

    @Override
    public final void addItems(List<Item> result) {
        // Trace: loadedCount 0 and empty items, so a page of 20 is appended. While items holds 20,
        // createSource re-emits them, and the next addItems sets loadedCount to 20 without
        // appending. The request after that uses offset 20.
        if (loadedCount >= items.size()) {
            items.addAll(result);
        } else {
            loadedCount = items.size();
        }
    }

    @Override
    public final io.reactivex.Observable<List<Item>> createSource() {
        io.reactivex.Single source;
        if (loadedCount < items.size()) {
            source = io.reactivex.Single.just(items);
        } else {
            int oldCount = loadedCount;
            // A null or empty locale uses the category-wide path; otherwise the locale is added as
            // a path segment.
            String path = TextUtils.isEmpty(locale)
                    ? String.format("v1/categories/%s/feed/items", categoryId)
                    : String.format("v1/categories/%s/locales/%s/feed/items", categoryId, locale);
            RestRequest request = new RestRequest(app.core.Services.getDefaultService(), path);
            request.addParam("limit", String.valueOf(20));
            request.addParam("offset", String.valueOf(oldCount));
            request.addParam("articleFields", Integer.toString(3439));
            // Observing on the computation scheduler keeps DispatchCallback's work off the calling
            // thread.
            io.reactivex.Single response = request.execute().onTerminateDetach().observeOn(io.reactivex.schedulers.Schedulers.computation());
            source = new io.reactivex.internal.operators.single.SingleFlatMap<>(response, new DispatchCallback(this, 1));
        }
        // Both branches pass through BookmarkLinker, so re-emitted items are linked the same way
        // as fetched ones.
        return new io.reactivex.internal.operators.single.SingleFlatMap<>(source, new BookmarkLinker(this))
                .toObservable();
    }

    public final Boolean isInterest() {
        return interestId != null;
    }

    public final Boolean hasSectionCount() {
        return (sectionCount != null);
    }

    @Override
    public final io.reactivex.Observable<List<Item>> fillTranslations(List<Item> items) {
        return super.fillTranslations(items)
                .flatMap(new SwitchMapper(this, items, 0));
    }

}
