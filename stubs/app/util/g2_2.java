// Stand-in for a Play services measurement internal (not served; shipped under a zz name), under the
// short name the callers use: a supplier of one flag's current value, read through createSettings().
package app.util;

public interface g2_2 {
    Object createSettings();
}
