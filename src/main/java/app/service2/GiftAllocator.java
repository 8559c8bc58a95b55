package app.service2;

import app.completable.ObservableWrapper;
import app.di3.AppComponent;
import app.rx.Flowable;
import app.rx.Single;
import app.service.NewspaperSync;

import com.evsanor.pressreader.android.core.net.RestRequest;

public final class GiftAllocator {
    public final static class Marker {
    }

    /**
     * Posts the allocation first; the newspaper fetch for cid is chained after it through flatMap.
     */
    public static Flowable allocateGift(String campaignId, String cid) {
        final RestRequest restRequest = new RestRequest(com.bumptech.glide.manager.f_2.a(), String.format("gifts/campaigns/%s/allocategift/", campaignId));
        Single single = restRequest.post();
        return new ObservableWrapper<>(single).flatMap(new NewspaperSync().fetchByCid(AppComponent.getInstance().getSearch().getName(), cid, true));
    }
}
