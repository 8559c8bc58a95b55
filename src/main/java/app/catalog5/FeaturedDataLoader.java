/*
 * Produces the featured hot-spot content as JSON text and runs as a Callable. The text comes
 * either from a private SharedPreferences cache or from the catalog's featured hot-spot endpoint.
 * The cache keeps the last response with the hot spot id it was fetched for and the fetch time,
 * and a fresh fetch overwrites all three. A fetch blocks the calling thread until the request
 * finishes.
 */
package app.catalog5;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.Date;
import java.util.concurrent.Callable;

import app.di3.AppComponent;

import app.hotzone.HotzoneStatus;
import android.content.Context;

public final class FeaturedDataLoader implements Callable {
    public final FeaturedRepository repository;
    public final Service service;

    public FeaturedDataLoader(FeaturedRepository repository, Service service) {
        this.repository = repository;
        this.service = service;
    }

    @Override
    public final Object call() {
        FeaturedRepository featuredRepository = this.repository;
        Service service = this.service;
        SharedPreferences sharedPreferences = AppComponent.getInstance().appContext.getSharedPreferences("FeaturedBy", Context.MODE_PRIVATE);
        // the cached response is reused for one hour and only for the same hot spot
        int expired = new Date().getTime() - sharedPreferences.getLong("updatedAt", 0L) > 3600000L ? 1 : 0;
        String str = "";
        String string = sharedPreferences.getString("hotspot_id", "");
        HotzoneStatus hotSpot = featuredRepository.hotSpot;
        String noId = null;
        // The stored id must equal the current hot spot's id, and a missing hot spot is compared
        // as null; a different id or an expired entry takes the network branch.
        if (kotlin.jvm.internal.Intrinsics.areEqual(string, hotSpot != null ? hotSpot.id : null) && expired == 0) {
            String string2 = sharedPreferences.getString("featured_data", "");
            if (string2 != null) {
                str = string2;
            }
        } else {
            Integer limit = 100;
            RestRequest request = new RestRequest(service, "catalog/v1/featured/hotspot");
            if (limit != null) {
                limit.intValue();
                request.addParameter("limit", limit.toString());
            }
            // blockingGet waits for the result of the request run on the io scheduler and rethrows
            // a request failure out of call(), in which case nothing is written to the cache.
            str = request.get().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().toString();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            HotzoneStatus currentHotSpot = featuredRepository.hotSpot;
            // The hot spot is read again here, so the saved id is the one current when the
            // response arrives.
            edit.putString("hotspot_id", currentHotSpot != null ? currentHotSpot.id : noId);
            edit.putString("featured_data", str);
            edit.putLong("updatedAt", new Date().getTime());
            // apply writes in the background; the returned string does not wait for the write to
            // finish.
            edit.apply();
        }
        return str;
    }
}
