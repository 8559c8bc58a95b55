package com.evsanor.pressreader.android.core.catalog;

import com.google.gson.annotations.SerializedName;

import app.catalog3.MastheadUrlMapper;

import app.images.ImageBaseUrl;

import kp.h_2;

import lp.q_2;

import yo.u_2;

import vp.a_2;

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
         * This waits for the image base URL and then maps it, with the image id and device width,
         * into the masthead URL that is emitted.
         */
        public static u_2<String> fetchImage(final String imageId, int deviceWidth) {
            a_2 scheduler = ImageBaseUrl.observe();
            Objects.requireNonNull(scheduler);
            h_2 source = new h_2<>(scheduler);
            MastheadUrlMapper mapper = new MastheadUrlMapper(imageId, deviceWidth);
            return new q_2<>(source, mapper);
        }
    }
}
