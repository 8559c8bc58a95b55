// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the module that hands one response, its
// ad response and an optional extra to the component built for it.
package app.ads;

public final class ResponseModule {
    public final ResponseBundle response;
    public final AdResponse adResponse;
    public final Object extra;

    public ResponseModule(ResponseBundle response, AdResponse adResponse, Object extra) {
        this.response = response;
        this.adResponse = adResponse;
        this.extra = extra;
    }
}
