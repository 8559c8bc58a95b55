// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: an ad response, known by its response id.
package app.ads;

public final class AdResponse {
    public final String responseId;

    public AdResponse(String responseId) {
        this.responseId = responseId;
    }
}
