package app.service2;

import app.cache.CacheTransformer;
import app.document.DocumentCallable;
import app.util.ListUtils;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.List;

/**
 * Reactive accessors for the client config and for URL lists. Each result is cached under its own
 * key.
 */
public final class CdnUrls {
    
    public static final CdnUrls NONE;
    
    public static final vp.a_2<String> defaultUrl;
    
    public static final yo.u_2<JsonElement> clientConfig() {
        yo.u_2<JsonElement> single = new RestRequest(com.bumptech.glide.manager.f_2.a(), "v1/clientconfig").get();
        return single.g(CacheTransformer.forKey("v1/clientconfig"));
    }
    
    /**
     * On failure, falls back to the built-in images URL. The cache key starts with the service
     * name, or "null" when there is no service.
     */
    public static final yo.u_2<String> imageUrls(Service service) {
        return yo.u_2.r(new DocumentCallable(service, 1)).F(up.a_2.c).x("https://cdn-res.example/res/en-us/g3/t259784075/images/").g(CacheTransformer.forKey(new StringBuilder().append(service != null ? service.getName() : null).append("/getImagesUrls").toString()));
    }
    
    public static final yo.u_2<String> thumbnailUrls(Service service) {
        // Falls back to imageHosts on failure, then picks one entry from the list.
        return yo.u_2.r(new UrlListLoader(service, 0)).F(up.a_2.c).x(imageHosts).g(CacheTransformer.forKey(new StringBuilder().append(service != null ? service.getName() : null).append("/getThumbnailUrls").toString())).t(com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileTransform.RANDOM_STRING_PICKER);
    }
    
    public static final List<String> imageHosts;
    
    static 
    {
        // NONE is always null.
        CdnUrls cdnurls = null;
        NONE = cdnurls;
        defaultUrl = vp.a_2.u("");
        imageHosts = ListUtils.listOf("https://cdn-img.example/pressdisplay/docserver/getimage.aspx");
    }
}
