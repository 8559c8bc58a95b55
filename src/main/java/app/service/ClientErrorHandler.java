/*
 * Reports a connection outcome for a GmsClient. Each outcome goes to the client's progress
 * callbacks first. A failure is then also passed on to the client's own onConnectionFailed
 * handling.
 */
package app.service;

import com.google.android.gms.common.ConnectionResult;

public final class ClientErrorHandler extends ClientMessageHandler {

   public final GmsClient client;


   public ClientErrorHandler(GmsClient client, int statusCode) {
      super(client, statusCode, null);
      this.client = client;
   }

   @Override
   public final void handleError(ConnectionResult result) {
      this.client.connectionProgressCallbacks.onConnectionResult(result);
      GmsClient client = this.client;
      client.onConnectionFailed(result);
   }

   @Override
   public final boolean handleSuccess() {
      this.client.connectionProgressCallbacks.onConnectionResult(ConnectionResult.RESULT_SUCCESS);
      return true;
   }
}
