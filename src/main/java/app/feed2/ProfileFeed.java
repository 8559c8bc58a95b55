/*
 * Feed of a social profile, built on BaseFeedProvider. createSource requests a page of 20 from the
 * profile's feed endpoint with the token kept by the base class, and passes the response to
 * ProfileResponseHandler. createParams supplies the profile id as socialProfileId.
 * fillTranslations adds a SwitchMapper step, with 1 as its third argument, after the base
 * translation pass.
 */
package app.feed2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import app.di3.AppComponent;
import app.seltanix.scroll.PageSizeSelector;
import app.profile.parse.ProfileInfo;
import homefeed.Item;

public final class ProfileFeed extends BaseFeedProvider {

    public ProfileInfo profile;
    public final boolean useContentProxy;

    /**
     * ProfileLayoutTask reads this selector to fit catalog items to articles.
     */
    public PageSizeSelector layoutManager = AppComponent.getInstance()
            .graph.editionLayoutFactory.get();


    public ProfileFeed(Service catalog, ProfileInfo profile) {
        super(catalog);

        this.profile = profile;
        useContentProxy = true;
    }

    @Override
    public final String getSectionName() {
        return "profile";
    }

    @Override
    public final HashMap<String, String> createParams() {
        return new ProfileParams(this);
    }

    @Override
    public final io.reactivex.Observable<List<Item>> createSource() {
        // The profile id is URL-encoded, so reserved characters in it stay within one path
        // segment.
        RestRequest request = new RestRequest(app.core.Services.getDefaultService(),
                "social/profiles/" + URLEncoder.encode(profile.profileId) + "/feed");
        request.addParam("direction", "1");
        request.addParam("token", token);
        request.addParam("pageSize", String.valueOf(20));
        request.addParam("bookmarkId", null);
        request.useContentProxy = useContentProxy;
        io.reactivex.Single source = request.execute().onTerminateDetach().observeOn(io.reactivex.schedulers.Schedulers.computation());
        return new io.reactivex.internal.operators.single.SingleFlatMap<>(source, new ProfileResponseHandler(this, 0))
                .toObservable();
    }

    @Override
    public final io.reactivex.Observable<List<Item>> fillTranslations(List<Item> items) {
        return super.fillTranslations(items)
                .flatMap(new SwitchMapper(this, items, 1));
    }

}
