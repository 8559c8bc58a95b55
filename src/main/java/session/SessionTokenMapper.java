/*
 * Maps any context to the session id it was built with, first clearing that id from the holder if
 * the holder still has it.
 */
package session;

import android.content.Context;

import io.reactivex.functions.Function;

/**
 * Runs once a registered user has signed in while the holder still kept the session id of the
 * device session before it: the id is taken from the holder, so a later registration does not map
 * it again, and goes downstream.
 */
public final class SessionTokenMapper implements Function<Context, String> {
    public final String sessionId;
    public final SessionHolder holder;

    public SessionTokenMapper(String sessionId, SessionHolder holder) {
        this.sessionId = sessionId;
        this.holder = holder;
    }

    @Override
    public final String apply(Context context) {
        // Locking the holder makes the compare and the clear a single step for all code that locks
        // the holder the same way.
        synchronized (holder) {
            // A newer id set meanwhile (another device session ended) stays for its own mapping.
            if (sessionId.equals(holder.sessionId)) {
                holder.sessionId = null;
            }
        }
        // The id is returned whether or not it was cleared.
        return sessionId;
    }
}
