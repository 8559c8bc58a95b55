/*
 * Holds a target, an argument and a type code, and accept picks its behaviour from the type. Type
 * 0 takes the image base URL, completes the campaign's background URL, and loads that image with
 * Glide into the campaign fragment's background view, cropped to a circle. Any other type is the
 * error handler of a publications search. It turns the search's Loading result into an error, but
 * only while that Loading value is still the current one. All three fields are final and set once
 * in the constructor.
 */
package app.torrafen;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;

import app.catalog5.PublicationsSearchViewModel;

import app.core.Result;

import app.di3.AppComponent;


import java.util.Objects;

import model.GiftCampaign;
import images.ImageBaseUrl;

import kotlin.jvm.internal.Intrinsics;


public final class CampaignResultConsumer implements io.reactivex.functions.Consumer {
    /**
     * Object whose state the branch changes: the campaign fragment for type 0, the search view
     * model otherwise.
     */
    public final Object target;
    /**
     * Value captured when the consumer was built: the campaign for type 0, the Loading result the
     * search published otherwise.
     */
    public final Object argument;
    /**
     * Selects the branch in accept: 0 for the background image, any other value for the search
     * error.
     */
    public final int type;

    @Override // functions.Consumer
    public final void accept(Object obj) {
        Result data;
        switch (this.type) {
            case 0: {
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                GiftCampaign giftCampaign = (GiftCampaign) this.argument;
                ImageBaseUrl imageBaseUrl = (ImageBaseUrl) obj;
                int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
                Objects.requireNonNull(giftedIssueCampaignFragment);
                // relative image paths are resolved against the image base URL
                if (!giftCampaign.backgroundUrl.startsWith("http")) {
                    // Plain concatenation with no separator added: base "B/" and path "p/bg.jpg"
                    // give "B/p/bg.jpg". The campaign object itself is changed, so later readers
                    // see the full URL.
                    giftCampaign.backgroundUrl = imageBaseUrl.url + giftCampaign.backgroundUrl;
                }
                // The request goes through the application context rather than the fragment, and
                // the result lands in imageBackground, which onCreateView must already have bound.
                Glide.with(AppComponent.getInstance().appContext).load(giftCampaign.backgroundUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(giftedIssueCampaignFragment.imageBackground);
                return;
            }
            default: {
                PublicationsSearchViewModel publicationsSearchViewModel = (PublicationsSearchViewModel) this.target;
                Result.Loading loading = (Result.Loading) this.argument;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(publicationsSearchViewModel, "this$0");
                // A newer search replaces the Loading value, so an error from an older search
                // fails this check and leaves the newer result alone. If the search began with no
                // value, loading is null, and results that are still null compare equal.
                if (Intrinsics.areEqual(publicationsSearchViewModel.searchResults.getValue(), loading)) {
                    MutableLiveData mutableLiveData = publicationsSearchViewModel.searchResults;
                    Result current = (Result) mutableLiveData.getValue();
                    if (current != null) {
                        // The error keeps the current data and cache flag, so results already on
                        // screen survive the failure. The message is passed empty.
                        data = current.toError("", true, current.getData(), current.isFromCache);
                    } else {
                        data = null;
                    }
                    mutableLiveData.setValue(data);
                }
                return;
            }
        }
    }

    public CampaignResultConsumer(Object obj, Object obj2, int type) {
        this.type = type;
        this.target = obj;
        this.argument = obj2;
    }
}
