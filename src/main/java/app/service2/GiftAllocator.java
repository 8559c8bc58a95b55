/*
 * Allocates a gift from a campaign and then refreshes the gifted publication by cid. The POST's
 * response body is dropped and only its success counts. The refresh Completable is subscribed only
 * after the POST completes, and an error from either step fails the returned Completable.
 */
package app.service2;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import app.di3.AppComponent;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.service.NewspaperSync;

import com.evsanor.pressreader.android.core.net.RestRequest;

public final class GiftAllocator {
    public final static class Marker {
    }

    /** The holder a gifted-access response is parsed into; its text listener only checks it is there. */
    public final static class Result {
    }

    public static Completable allocateGift(String campaignId, String cid) {
        // The campaign id goes into the path, so "7" gives gifts/campaigns/7/allocategift/.
        final RestRequest restRequest = new RestRequest(app.core.Services.getDefaultService(), String.format("gifts/campaigns/%s/allocategift/", campaignId));
        Single single = restRequest.post();
        return new CompletableFromSingle<>(single).andThen(new NewspaperSync().fetchByCid(AppComponent.getInstance().getSearch().getDefaultService(), cid, true));
    }
}
