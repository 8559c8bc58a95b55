/*
 * Task that has the HTTP/2 reader apply and acknowledge the given settings.
 */
package connection

import okhttp3.internal.concurrent.Task
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings

class SettingsHandler(name: String, val owner: Http2Connection.ReaderRunnable, val settings: Settings) : Task(name, true) {
    val merge = false
    override fun runOnce(): Long {
        owner.applyAndAckSettings(merge, settings)
        // A return of -1 tells the task queue not to run this task again.
        return -1L
    }
}
