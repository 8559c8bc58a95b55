// Stand-in for an enum of Play services measurement (com.google.android.gms.internal.measurement,
// shipped under a version-specific zz name; not served), under the short name the callers use: its
// name() describes an index check. No caller names a constant, so the stand-in declares none.
package u7;

public enum h0 {
}
