package app.publication;

import app.config.ImageBaseUrl;

import bp.h_2;

import lq.i_2;

public final class UrlMapper implements h_2 {
    public final Interest owner;
    public final int width;

    public UrlMapper(Interest interest, int i) {
        owner = interest;
        width = i;
    }

    @Override
    public final Object apply(Object imageBaseUrl) {
        Interest this$0 = owner;
        int i = width;
        ImageBaseUrl baseUrl = (ImageBaseUrl) imageBaseUrl;
        i_2.f(this$0, "this$0");
        i_2.f(baseUrl, "smartFlowConfig");
        return baseUrl.url + this$0.imageId + "?encoding=png&width=" + i;
    }
}
