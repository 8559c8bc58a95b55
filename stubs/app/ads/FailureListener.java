// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: a listener of a failure.
package app.ads;

public interface FailureListener {
    void onFailure(Throwable error);
}
