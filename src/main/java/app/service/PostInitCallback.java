/*
 * Receives the service's post-init result and passes it to the client's handler as a
 * PostInitMessage. The message uses what=1 and carries the client instance id in arg1.
 */
package app.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.android.gms.common.internal.Preconditions;

public final class PostInitCallback extends GmsCallbacksBase {

   public GmsClient client;
   public final int clientInstanceId;


   public PostInitCallback(GmsClient client, int clientInstanceId) {
      this.client = client;
      this.clientInstanceId = clientInstanceId;
   }

   public final void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle) {
      // Clearing client after posting makes a second call fail this check instead of posting a
      // duplicate message.
      Preconditions.checkNotNull(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
      GmsClient client = this.client;
      int instanceId = this.clientInstanceId;
      Handler handler = client.handler;
      PostInitMessage postInitMessage = new PostInitMessage(client, statusCode, binder, bundle);
      Message message = handler.obtainMessage(1, instanceId, -1, postInitMessage);
      handler.sendMessage(message);
      this.client = null;
   }
}
