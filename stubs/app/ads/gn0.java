// Stand-in for a listener interface of Google Mobile Ads internals (play-services-ads, not served; the
// shipped zz name is not recoverable), under the short name the callers use: H(payload) receives a
// vh_2 event.
package app.ads;

public interface gn0 {
    void H(vh_2 payload);
}
