// Stand-in for a class of Google Mobile Ads internals (play-services-ads, not served; the shipped zz
// name is not recoverable), under the short name the callers use: the key of PlatformLogger.sizeOf(lt1) and logKeys(lt1, Set). The app's files name it only as
// a type in app.articlemenu.PlatformLogger's signatures and call no member of it.
package app.ads;

public final class lt1 {
}
