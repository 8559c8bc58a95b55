// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: a consumer of one value.
package app.ads;

public interface ValueConsumer {
    void accept(Object value);
}
