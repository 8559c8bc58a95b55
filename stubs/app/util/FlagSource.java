// Stand-in for the flag value source of Play services measurement internals (not served; shipped under
// a zz name), under the name the callers use. Without the SDK only the defaults are a source.
package app.util;

public enum FlagSource {
    DEFAULTS
}
