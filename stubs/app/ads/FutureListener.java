// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the callback of a future (a FutureCallback):
// its value on success, its error on failure.
package app.ads;

public interface FutureListener {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
