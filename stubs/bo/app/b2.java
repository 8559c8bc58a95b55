// Stand-in for bo.app.b2 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). An internal item handed to p3 (see p3_2).
package bo.app;

public final class b2 {
    public final Object a;

    public b2(Object value) {
        this.a = value;
    }
}
