/*
 * Adapts a FailureListener to GmsClient's failure callback by handing each failed ConnectionResult
 * straight to the listener, unchanged.
 */
package app.service;

import com.google.android.gms.common.ConnectionResult;

import clientapi.FailureListener;

public final class ConnectionFailedWrapper implements GmsClient.ConnectionFailedCallback {

   public final FailureListener listener;


   public ConnectionFailedWrapper(FailureListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      this.listener.onConnectionFailed(result);
   }
}
