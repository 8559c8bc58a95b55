/*
 * Supplies Rx streams for the client configuration and for a service's image and thumbnail base
 * URLs, plus a BehaviorSubject holding the URL last pushed through current. The URL streams load
 * on the io scheduler, fall back to fixed values when loading fails, then pass through
 * ApiClient.get with a key built from the service name. The remaining getters only delegate to
 * thumbnailUrls or imageUrls.
 */
package app.service2;

import app.api.ApiClient;
import app.document.DocumentCallable;
import util.ListUtils;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.List;

public final class CdnUrls {
    
    /**
     * Set to null in the static block.
     */
    public static final CdnUrls NONE;
    public static final CdnUrls INSTANCE = new CdnUrls();
    
    /**
     * createDefault seeds the subject, so each subscriber gets the newest value at once, the seed
     * until update first runs.
     */
    public static final io.reactivex.subjects.BehaviorSubject<String> defaultUrl;
    public static final Current current = new Current();

    /** The thumbnail URL picked last: it becomes the value of defaultUrl. */
    public static final class Current {
        public final void update(String url) {
            defaultUrl.onNext(url);
        }
    }
    
    public static final io.reactivex.Single<JsonElement> clientConfig() {
        // The REST call and the ApiClient.get key share the same path string.
        io.reactivex.Single<JsonElement> single = new RestRequest(app.core.Services.getDefaultService(), "v1/clientconfig").get();
        return single.compose(ApiClient.get("v1/clientconfig"));
    }
    
    public static final io.reactivex.Single<String> imageUrls(Service service) {
        // With a null service the key becomes "null/getImagesUrls", since StringBuilder appends a
        // null String as "null"; any load error yields the fixed fallback URL instead of an error.
        return io.reactivex.Single.fromCallable(new DocumentCallable(service, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorReturnItem("https://cdn-res.example/res/en-us/g3/t259784075/images/").compose(ApiClient.get(new StringBuilder().append(service != null ? service.getName() : null).append("/getImagesUrls").toString()));
    }
    
    public static final io.reactivex.Single<String> thumbnailUrls(Service service) {
        // The loader yields a list of URLs, or imageHosts on error, and RANDOM_STRING_PICKER maps
        // that list to the single String this Single emits.
        return io.reactivex.Single.fromCallable(new UrlListLoader(service, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorReturnItem(imageHosts).compose(ApiClient.get(new StringBuilder().append(service != null ? service.getName() : null).append("/getThumbnailUrls").toString())).map(com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileTransform.RANDOM_STRING_PICKER);
    }
    
    /** The thumbnail base URL of the service, under the names other callers use. */
    public static final io.reactivex.Single<String> getThumbnailUrl(Service service) {
        return thumbnailUrls(service);
    }

    /**
     * Like forService and load below, this returns thumbnailUrls unchanged.
     */
    public static final io.reactivex.Single<String> getBaseUrl(Service service) {
        return thumbnailUrls(service);
    }

    public static final io.reactivex.Single<String> forService(Service service) {
        return thumbnailUrls(service);
    }

    public static final io.reactivex.Single<String> load(Service service) {
        return thumbnailUrls(service);
    }

    /** The images base URL of the service. */
    public static final io.reactivex.Single<String> getImageUrl(Service service) {
        return imageUrls(service);
    }
    
    public static final List<String> imageHosts;
    
    /**
     * This block runs after INSTANCE and current are built, which is fine since neither touches
     * defaultUrl or imageHosts until a method is called; imageHosts is the one-host fallback for
     * thumbnailUrls.
     */
    static 
    {
        CdnUrls cdnurls = null;
        NONE = cdnurls;
        defaultUrl = io.reactivex.subjects.BehaviorSubject.createDefault("");
        imageHosts = ListUtils.listOf("https://cdn-img.example/pressdisplay/docserver/getimage.aspx");
    }
}
