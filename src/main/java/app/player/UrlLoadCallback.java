/*
 * Kotlin lambda that handles the result of a UrlPlayer's duration request. It clears the player's
 * durationRequest and logs errors. A numeric result is stored as the player's fetched duration and
 * passed on to onDuration.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the result of a UrlPlayer's duration fetch: a duration in milliseconds is kept on the
 * player and handed to onDuration; a failure is only logged.
 */
public final class UrlLoadCallback extends Lambda<Unit> implements Function2<Object, Throwable, Unit> {
    public final UrlPlayer player;
    public final Function1 onDuration;

    public UrlLoadCallback(UrlPlayer player, Function1 onDuration) {
        super(2);
        this.player = player;
        this.onDuration = onDuration;
    }

    @Override
    public Unit invoke(Object result, Throwable error) {
        // Cleared first, so a later reset does not dispose a request that has already finished.
        player.durationRequest = null;
        if (error != null) {
            timber.log.Timber.e(error);
        } else if (result instanceof Number) {
            player.fetchedDuration = ((Number) result).longValue();
            // onDuration receives the original result object, not the converted long.
            onDuration.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
