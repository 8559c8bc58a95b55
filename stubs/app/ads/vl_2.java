// Stand-in for an ad listener interface of Google Mobile Ads internals (play-services-ads, not served;
// the shipped zz name is not recoverable), under the short name the callers use: z() is the event that
// app.util.ServiceHelpers hands to it.
package app.ads;

public interface vl_2 {
    void z();
}
