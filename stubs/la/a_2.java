// Stand-in for the constant-value ComponentFactory of com.google.firebase.components.Component
// (firebase-components, not served), under the short name the callers use: it creates the value given.
package la;

public final class a_2 implements e {
    public final Object a;

    public a_2(Object value) {
        this.a = value;
    }

    @Override
    public Object b(c_2 container) {
        return a;
    }
}
