/*
 * Connects a GmsClient to the bound service broker. On connect it stores a broker under the
 * client's serviceBrokerLock and posts what=7 carrying a ClientErrorHandler with status 0. On
 * disconnect it clears the broker and posts what=6 with arg2 set to 1. Every message carries this
 * listener's client instance id in arg1.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;

import com.google.android.gms.common.internal.IGmsServiceBroker;

public final class ServiceConnectionListener implements ServiceConnection {

   public final GmsClient client;
   public final int clientInstanceId;


   public ServiceConnectionListener(GmsClient client, int clientInstanceId) {
      this.client = client;
      this.clientInstanceId = clientInstanceId;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      GmsClient client = this.client;
      // A null binder is handed to GmsClient.onNullBinder, and no broker is set or message posted
      // here.
      if(binder == null) {
         GmsClient.onNullBinder(client);
      } else {
         synchronized(client.serviceBrokerLock) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            IGmsServiceBroker broker;
            // queryLocalInterface returns the object itself when the binder lives in this process,
            // so a proxy is built only for a remote binder.
            if(localInterface != null && localInterface instanceof IGmsServiceBroker) {
               broker = (IGmsServiceBroker)localInterface;
            } else {
               broker = new ServiceBrokerProxy(binder);
            }

            this.client.serviceBroker = broker;
         }

         GmsClient connectedClient = this.client;
         Handler handler = connectedClient.handler;
         Message message = handler.obtainMessage(7, this.clientInstanceId, -1, new ClientErrorHandler(connectedClient, 0));
         handler.sendMessage(message);
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      GmsClient client;
      // The broker is cleared under the same lock that guarded setting it.
      synchronized(this.client.serviceBrokerLock) {
         client = this.client;
         client.serviceBroker = null;
      }

      Handler handler = client.handler;
      Message message = handler.obtainMessage(6, this.clientInstanceId, 1);
      handler.sendMessage(message);
   }
}
