// Stand-in for an event payload of Google Mobile Ads internals (play-services-ads, not served; the
// shipped zz name is not recoverable), under the short name the callers use: handed to a gn0 listener
// (gn0.H). No member of it is called.
package app.ads;

public final class vh_2 {
}
