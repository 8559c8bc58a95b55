// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: a listener handed one value.
package app.callbacks;

public interface ValueListener {
    void accept(Object value);
}
