// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the listener of tracked ad responses. The
// callers only hold it.
package app.ads;

public interface AdResponseListener {
}
