// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: an ad a loader produced. The callers only
// hand it on.
package app.ads;

public interface LoadedAd {
}
