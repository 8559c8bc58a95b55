package app.ingest

import com.marfeel.compass.core.ping.IngestPingEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs an endless ping loop; it stops only when the coroutine calling flush is cancelled.
 */
class PingFlushLoop(private val emitter: IngestPingEmitter) {

    // Each round sends a ping for the current state (unless the emitter flag is set), then waits emitter.b.
    suspend fun flush(scope: CoroutineScope) {
        while (true) {
            if (!emitter.f) {
                scope.launch(Dispatchers.IO) {
                    // Only a non-null emitter.e is sent; its pingCounter goes up before the old
                    // snapshot st is handed on.
                    emitter.e?.let { st ->
                        emitter.e = IngestPingState.copy(st, st.pingCounter + 1, 0L, 29)
                        emitter.a.h(st)?.let { emitter.a.i(it) }
                    }
                }
            }
            // Waits between rounds even when the flag blocks sending.
            delay(emitter.b)
        }
    }
}
