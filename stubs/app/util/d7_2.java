// Stand-in for the engagement service of Play services measurement internals (not served; shipped
// under a zz name), under the short name the callers use: a = the central measurement object, b() and
// c() = the component checks of i7_2.
package app.util;

public class d7_2 extends i7_2 {
    public d7_2(d4_2 a) {
        super(a);
    }

    @Override
    public void onStart() {
    }
}
