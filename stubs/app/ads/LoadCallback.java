// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the callback of one ad load: the loader,
// the response and the ad response it reports for.
package app.ads;

public final class LoadCallback {
    public final AdLoader loader;
    public final ResponseBundle response;
    public final AdResponse adResponse;

    public LoadCallback(AdLoader loader, ResponseBundle response, AdResponse adResponse) {
        this.loader = loader;
        this.response = response;
        this.adResponse = adResponse;
    }
}
