// Stand-in for bo.app.g3 (an internal class of the Braze/Appboy SDK, which ships it under this
// obfuscated name; not served). An internal event handed to l3 (see l3_2).
package bo.app;

public final class g3_2 {
    public final String a;

    public g3_2(String name) {
        this.a = name;
    }
}
