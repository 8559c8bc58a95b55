// Stand-in for GoogleApiClient.OnConnectionFailedListener (play-services-base, not served), under the
// name the callers use.
package clientapi;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FailureListener extends GoogleApiClient.OnConnectionFailedListener {
}
