// Stand-in for com.google.firebase.components.Dependency (firebase-components, not served), under the
// short name the callers use: (interface, type 0 optional / 1 required / 2 set, injection 0 direct /
// 1 provider / 2 deferred).
package la;

public final class m_2 {
    public final Class<?> a;
    public final int b;
    public final int c;

    /**
     * Keeps a null interface; Firebase's constructor throws.
     */
    public m_2(Class<?> anInterface, int type, int injection) {
        this.a = anInterface;
        this.b = type;
        this.c = injection;
    }
}
