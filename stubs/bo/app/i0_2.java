// Stand-in for bo.app.i0 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). An internal event delivered to w (see w_2).
package bo.app;

public final class i0_2 {
    public final Object a;

    public i0_2(Object payload) {
        this.a = payload;
    }
}
