// Stand-in for a callback interface of Google Mobile Ads internals (play-services-ads, not served; the
// shipped zz name is not recoverable), under the short name the callers use: zza() is told that the
// ads JavaScript engine could not be had (versioninfo.TypedHolder implements it).
package app.ads;

public interface y50 {
    void zza();
}
