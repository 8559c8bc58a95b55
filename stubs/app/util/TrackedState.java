// Stand-in for a screen record of Play services measurement internals (not served; shipped under a zz
// name), under the name these callers use: the screen's name, class and id.
package app.util;

public final class TrackedState {
    public final String name;
    public final String className;
    public final long id;

    public TrackedState(String name, String className, long id) {
        this.name = name;
        this.className = className;
        this.id = id;
    }
}
