// Stand-in for io.piano.android.id.PianoId (Piano ID SDK, not on the registry), under the short name
// the callers use: a = the client once made, b = the companion (b.a() = getClient()).
package to;

public final class b_2 {
    public static d_2 a;
    public static final a_2 b = new a_2();

    public static final class a_2 {
        public final d_2 a() {
            if (b_2.a == null) {
                throw new IllegalStateException("no Piano ID client made yet (AppGraph makes it)");
            }
            return b_2.a;
        }
    }
}
