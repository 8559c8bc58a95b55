// Stand-in for the Bundle-receiver callback of Play services measurement (IBundleReceiver, shipped
// under a version-specific internal name; not served), under the short name the callers use.
package u7;

import android.os.Bundle;

public interface y0_2 {
    void a(Bundle bundle);
}
