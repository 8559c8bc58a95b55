/*
 * Adapts a ConnectionListener to GmsClient's connection callbacks and forwards suspension causes
 * unchanged.
 */
package app.service;

import clientapi.ConnectionListener;

public final class ConnectionCallbacksWrapper implements GmsClient.ConnectionCallbacks {

   public final ConnectionListener callbacks;


   public ConnectionCallbacksWrapper(ConnectionListener callbacks) {
      this.callbacks = callbacks;
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      this.callbacks.onConnectionSuspended(cause);
   }

   @Override
   public final void onConnected() {
      // The listener's argument on connect is always null.
      this.callbacks.onConnected(null);
   }
}
