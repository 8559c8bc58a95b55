/*
 * Adds no behaviour to ForwardingFeedActionListener and only passes the given listener to that
 * base class.
 */
package app.homefeed;

import app.feed4.FeedActionListener;
import app.feed4.ForwardingFeedActionListener;

public final class RequestWrapper extends ForwardingFeedActionListener {
    public RequestWrapper(FeedActionListener actionListener) {
        super(actionListener);
    }
}
