// Stand-in for the listener-event interface of Google Mobile Ads internals (play-services-ads, not
// served; the shipped zz name is not recoverable), under the short name the callers use: hands one
// event to one listener. The app's implementers give the step two names (CloseableProvider
// closeResource, TypedHolder b); each implementer overrides one, and the other leads to it.
package app.ads;

public interface hn0 {
    default void closeResource(Object listener) {
        b(listener);
    }

    default void b(Object listener) {
        closeResource(listener);
    }
}
