/*
 * An RxJava Function that turns an ImageBaseUrl into a PNG image address for one interest at a
 * fixed width.
 */
package app.publication;

import images.ImageBaseUrl;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class UrlMapper implements Function {
    public final Interest owner;
    /**
     * The width is fixed at construction and appended to every URL this mapper builds.
     */
    public final int width;

    public UrlMapper(Interest interest, int i) {
        owner = interest;
        width = i;
    }

    @Override
    public final Object apply(Object imageBaseUrl) {
        Interest interest = owner;
        int i = width;
        ImageBaseUrl baseUrl = (ImageBaseUrl) imageBaseUrl;
        Intrinsics.checkNotNullParameter(interest, "this$0");
        Intrinsics.checkNotNullParameter(baseUrl, "smartFlowConfig");
        // For example, with url U, imageId abc and width 200, the result is
        // Uabc?encoding=png&width=200. A null imageId is joined as the text null.
        return baseUrl.url + interest.imageId + "?encoding=png&width=" + i;
    }
}
