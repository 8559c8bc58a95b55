// Stand-in for the Supplier interface of the Guava copy shaded into Play services measurement
// (com.google.android.gms.internal.measurement, not served), under the name the callers use:
// zza() = get().
package u7;

public interface ValueHolder {
    Object zza();
}
