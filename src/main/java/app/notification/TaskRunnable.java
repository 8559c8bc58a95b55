/*
 * Runnable that holds two objects and a kind. Kind 0 runs a Callable and completes a
 * TaskCompletionSource with its value or its exception. Every other kind wraps a Tweet in a
 * TweetItem with a null second argument and publishes it to an ItemSink.
 */
package app.notification;

import app.ads.TweetItem;

import com.twitter.sdk.android.core.models.Tweet;

import feeds.ItemSink;

import java.util.Objects;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable(final Object o, final Object o2, final int kind) {
        this.kind = kind;
        this.first = o;
        this.second = o2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final ItemSink sink = (ItemSink)this.first;
                final Tweet tweet = (Tweet)this.second;
                sink.publish(new TweetItem(tweet, null));
                break;
            }
            case 0: {
                final java.util.concurrent.Callable call = (java.util.concurrent.Callable)this.first;
                final TaskCompletionSource resultSource = (TaskCompletionSource)this.second;
                Objects.requireNonNull(call);
                try {
                    // Only Exception is caught, so an Error thrown by the callable propagates and
                    // the source is left incomplete.
                    resultSource.setResult(call.call());
                } catch (Exception e) {
                    resultSource.setException(e);
                }
                break;
            }
        }
    }
}
