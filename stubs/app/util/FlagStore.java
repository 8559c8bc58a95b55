// Stand-in for the flag store of Play services measurement internals (not served; shipped under a zz
// name), under the name the callers use: the store FlagRegistry.store; it holds no remote values.
package app.util;

public final class FlagStore {
    FlagStore() {
    }
}
