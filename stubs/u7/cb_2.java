// Stand-in for a phenotype flags interface of Play services measurement (com.google.android.gms.
// internal.measurement, shipped under a version-specific zz name; not served), under the short name
// the callers use: zza() = the flag's value.
package u7;

public interface cb_2 {
    boolean zza();
}
