// Stand-in for com.google.firebase.inject.Provider (firebase-components, not served), under the short
// name the callers use.
package kb;

public interface b_2<T> {
    T get();
}
