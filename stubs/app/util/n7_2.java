// Stand-in for a service of Play services measurement internals (not served; shipped under a zz name),
// under the short name the callers use: the owner its components (i7_2) are made for; a = the central
// measurement object.
package app.util;

public class n7_2 {
    public final d4_2 a;

    public n7_2(d4_2 a) {
        this.a = a;
    }
}
