// Stand-in for bo.app.g0 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). An internal event delivered to w (see w_2).
package bo.app;

public final class g0_2 {
    public final Object a;

    public g0_2(Object payload) {
        this.a = payload;
    }
}
