/*
 * Fetches a user's profile with a "get-user-profile" request and turns the reply into whatever
 * type the supplied XmlMapper produces. fetchUserProfile first looks in ResponseCache under the
 * key of the built request. If forceRefresh is false and a valid cached response exists, it
 * answers from that response. Otherwise it sends the request and maps the reply with
 * ResponseHandler on the io scheduler. getProfile and getProfileSparseArray only choose the
 * mapper, and getProfile also runs a DownloadController step on success.
 */
package app.subscription;

import android.util.SparseArray;

import app.cache.ResponseCache;
import app.core.UserSocialProfile;
import app.dispatch2.DownloadController;
import app.dq.model.DqRequest;
import app.dq.model.DqResponse;
import app.netservice.ServiceClient;
import app.profile.SparseProfile;
import app.purchase.PurchaseSessionHelper;
import app.registration2.AccountStatusMapper;
import app.registration2.RegistrationConfigMapper;
import app.registration2.UpdateCCDataMapper;
import app.registration2.XmlMapper;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.Single;

import java.util.Date;

public final class UserProfileRepository {
    public final PurchaseSessionHelper dqDataSource;
    public final ResponseCache cacheDataSource;
    public final AccountStatusMapper mapperToProfile;
    public final RegistrationConfigMapper mapperToSparseArray;


    public UserProfileRepository(PurchaseSessionHelper dqDataSource,
                                 ResponseCache cacheDataSource,
                                 AccountStatusMapper mapperToProfile,
                                 RegistrationConfigMapper mapperToSparseArray,
                                 UpdateCCDataMapper mapperUpdateCCData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dqDataSource, "dqDataSource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cacheDataSource, "cacheDataSource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapperToProfile, "mapperToProfile");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapperToSparseArray, "mapperToSparseArray");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapperUpdateCCData, "mapperUpdateCCData");
        this.dqDataSource = dqDataSource;
        this.cacheDataSource = cacheDataSource;
        this.mapperToProfile = mapperToProfile;
        this.mapperToSparseArray = mapperToSparseArray;
    }

    public final <T> Single<T> fetchUserProfile(Service service, boolean additionalInfo, boolean forceRefresh, XmlMapper<T> mapper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        // additionalInfo adds the get-additional-info tag; otherwise the request body is empty.
        DqRequest request = new DqRequest(
                service.toCredentials(),
                "get-user-profile",
                additionalInfo
                        ? "<get-additional-info>1</get-additional-info>" : ""
        );

        DqResponse cachedResponse = null;
        // With forceRefresh, the cache lookup is skipped entirely and the request goes straight to
        // the network.
        if (!forceRefresh) {
            ResponseCache.CacheEntry entry = cacheDataSource.entries.get(cacheDataSource.cacheKey(request));
            if (entry != null) {
                long expiresAt = entry.expires;
                // Expired entries are dropped so the profile is fetched again
                if (expiresAt > 0L && expiresAt < new Date().getTime()) {
                    cacheDataSource.entries.remove(cacheDataSource.cacheKey(request));
                } else {
                    cachedResponse = entry.response;
                }
            }
            if (cachedResponse != null) {
                // A cache hit is mapped lazily on the subscribing thread, without the io scheduler
                // switch used on the network path.
                ResponseMapCallable callable = new ResponseMapCallable(mapper, cachedResponse);
                return new SingleFromCallable(callable);
            }
        }

        final Single respSingle = ServiceClient.sendRequest(dqDataSource.requestHelper, request);

        final ResponseHandler handler = new ResponseHandler(this, request, service, mapper);
        return new SingleMap<>(respSingle, handler).observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public final Single<UserSocialProfile> getProfile(Service service, boolean forceRefresh, boolean additionalInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        // doOnSuccess runs the DownloadController step only after a profile has been produced,
        // whether it came from the cache or the network.
        return fetchUserProfile(service, additionalInfo, forceRefresh, mapperToProfile)
                .doOnSuccess(new DownloadController(service, 4));
    }

    public final Single<SparseArray<SparseProfile>> getProfileSparseArray(Service service, boolean forceRefresh, boolean additionalInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        // Uses the same lookup and request as getProfile, but maps the reply to a SparseArray and
        // adds no success step.
        return fetchUserProfile(service, additionalInfo, forceRefresh, mapperToSparseArray);
    }
}
