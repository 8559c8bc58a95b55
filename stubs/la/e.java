// Stand-in for com.google.firebase.components.ComponentFactory (firebase-components, not served),
// under the short name the callers use: b(container) = create(container).
package la;

public interface e {
    Object b(c_2 container);
}
