package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker extends i7_2 {

    public ConnectivityChecker(n7_2 tracer) {
        super(tracer);
    }

    /**
     * Reports false when there is no service, no active network, or the caller lacks permission
     * (SecurityException), so callers treat unknown as offline.
     */
    public final boolean isNetworkAvailable() {
        c();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ((d4_2) a).a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (connectivityManager != null) {
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                networkInfo = null;
            }
        } else {
            networkInfo = null;
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public final void onStart() {

    }
}
