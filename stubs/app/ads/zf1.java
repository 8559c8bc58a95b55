// Stand-in for the "apply to listener" interface of Google Mobile Ads internals (play-services-ads,
// not served; the shipped zz name is not recoverable), under the short name the callers use: a(listener)
// runs one event on one listener.
package app.ads;

public interface zf1<T> {
    void a(T listener);
}
