/*
 * Base for a callback that a GmsClient holds in its pendingCallbacks list.
 */
package app.service;

public abstract class PendingCallback {

   public final GmsClient client;
   public Object result;
   public boolean cancelled;

   public PendingCallback(GmsClient client) {
      this.result = Boolean.TRUE;
      this.client = client;
      this.cancelled = false;
   }

   public final void cancel() {
      // Cancel clears the result under this object's lock and then removes itself under the list's
      // lock, so it never holds both locks at once.
      synchronized(this) {
         this.result = null;
      }

      synchronized(this.client.pendingCallbacks) {
         this.client.pendingCallbacks.remove(this);
      }
   }

   public abstract void deliverCallback();

   public abstract void onError();
}
