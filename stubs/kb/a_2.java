// Stand-in for com.google.firebase.inject.Deferred (firebase-components, not served), under the short
// name the callers use: a(handler) = whenAvailable; a_3 = DeferredHandler, b(provider) = handle.
package kb;

public interface a_2<T> {
    void a(a_3<T> handler);

    interface a_3<T> {
        void b(b_2<T> provider);
    }
}
