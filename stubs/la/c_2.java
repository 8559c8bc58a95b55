// Stand-in for com.google.firebase.components.ComponentContainer (firebase-components, not served),
// under the short name the callers use: a(Class) = get(Class).
package la;

public interface c_2 {
    <T> T a(Class<T> type);
}
