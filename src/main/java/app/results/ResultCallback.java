/*
 * Two-way outcome callback: a success carries a ResultPayload and a failure carries the Exception.
 */
package app.results;

import app.payload.ResultPayload;

/**
 * Told once how a task that produces a payload ended: with the payload, or with the error it failed
 * with.
 */
public interface ResultCallback {
    void onSuccess(ResultPayload payload);

    void onError(Exception error);
}
