/*
 * Describes a masthead image's size and colour and white image ids as read from JSON. The nested
 * loader builds an image URL once an image base URL is available.
 */
package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.annotations.SerializedName;

import app.catalog3.MastheadUrlMapper;

import images.ImageBaseUrl;



import io.reactivex.Single;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Objects;

public class MastheadInfo {
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;

    @SerializedName("colorImageId")
    public String colorImageId;

    @SerializedName("whiteImageId")
    public String whiteImageId;

    public static final class MastheadImageLoader {
        /**
         * Takes the first base URL the subject emits (its current one if it holds a value) and
         * maps it with the image id and device width; the Single fails if the subject ends without
         * emitting.
         */
        public static Single<String> fetchImage(final String imageId, int deviceWidth) {
            BehaviorSubject scheduler = ImageBaseUrl.observe();
            Objects.requireNonNull(scheduler);
            Single source = scheduler.firstOrError();
            MastheadUrlMapper mapper = new MastheadUrlMapper(imageId, deviceWidth);
            return source.map(mapper);
        }
    }
}
