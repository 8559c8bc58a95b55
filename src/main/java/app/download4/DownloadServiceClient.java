/*
 * Wraps a bound Messenger connection to the download service. Each request builds a Message with
 * the item id in arg1 and the reply messenger set. Before the service is connected, the message is
 * queued in pending and bind is called. On connection the client registers itself first, then
 * sends the queued messages in order. enqueue and refresh are aliases of startDownload, and cancel
 * is an alias of stopDownload.
 */
package app.download4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import java.util.ArrayList;

/**
 * Talks to DownloadService through its Messenger: 1 registers this client, 2 unregisters it, 3
 * starts the download of an item and 4 stops it. Requests made before the service is connected
 * are kept and sent once it is.
 */
public final class DownloadServiceClient {
    public final Context context;
    /**
     * Replies from the service arrive at this messenger, whose handler runs on the main thread.
     */
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()));
    public final ArrayList<Message> pending = new ArrayList<>();
    public Messenger serviceMessenger;
    public ServiceListener listener;
    public boolean bound;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            // Registration is sent before the queued requests, so they reach the service after it.
            Message register = Message.obtain(null, 1);
            register.replyTo = replyMessenger;
            send(register);
            ArrayList<Message> queued;
            // The queue is copied and emptied under the lock, then sent outside it, so a request
            // queued meanwhile is neither lost nor sent twice.
            synchronized (pending) {
                queued = new ArrayList<>(pending);
                pending.clear();
            }
            for (Message message : queued) {
                send(message);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From here on, request queues messages instead of sending them.
            serviceMessenger = null;
        }
    };

    public DownloadServiceClient(Context context) {
        // When getApplicationContext returns null, the given context is used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final void bind() {
        if (!bound) {
            // bound records whether bindService accepted the binding; a refused binding leaves it
            // false, so the next call tries again.
            bound = context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public final void startDownload(long itemId) {
        request(3, itemId);
    }

    public final void stopDownload(long itemId) {
        request(4, itemId);
    }

    public final void enqueue(long itemId) {
        startDownload(itemId);
    }

    public final void cancel(long itemId) {
        stopDownload(itemId);
    }

    public final void refresh(long itemId) {
        startDownload(itemId);
    }

    private void request(int what, long itemId) {
        // The id goes in arg1 as an int, and arg2 is 0.
        Message message = Message.obtain(null, what, (int) itemId, 0);
        message.replyTo = replyMessenger;
        if (serviceMessenger == null) {
            synchronized (pending) {
                pending.add(message);
            }
            bind();
            return;
        }
        send(message);
    }

    private void send(Message message) {
        Messenger messenger = serviceMessenger;
        // A message sent while disconnected is dropped, not queued.
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Receives what the download service reports back to a bound client.
     */
    public interface ServiceListener {
    }
}
