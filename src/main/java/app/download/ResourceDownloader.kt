/*
 * Acts as a Completable source that refreshes packaged resources: under a lock on
 * ResourceEntry.SERVICES it loads base URLs, then for each stale entry whose received version is
 * newer, or which is not local, tries the entry's URLs in order until one archive is copied and
 * unzipped. URLs are fetched over HTTP when base-URL loading returned true, otherwise the same
 * file name is read from the app's resources/ assets. A successful entry stores its new version in
 * owner.prefs so later runs treat it as current. Failures are logged instead of propagated, and
 * the emitter completes in the finally block.
 */
package app.download

import android.text.TextUtils
import app.core.FileStorage
import streams.StreamUtils
import logging.Logger
import app.service2.BaseUrlLoader
import app.service2.CdnUrls
import app.util.DeviceUtils
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import kotlin.math.max

/**
 * force is passed to the base-URL load and, when true, also skips the thumbnail-URL prefetch.
 */
internal class ResourceDownloader(
    private val owner: ResourceStore,
    private val force: Boolean,
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // Every run holds this lock until it finishes, so two runs of this downloader never walk
        // the entries at the same time.
        synchronized(ResourceEntry.SERVICES) {
            try {
                if (emitter.isDisposed) {
                    return
                }
                // A failed load is logged and treated as false, so the run falls back to bundled
                // assets instead of aborting.
                val useNetwork = try {
                    BaseUrlLoader.loadBaseUrls(owner.context, force)
                } catch (e: Throwable) {
                    Logger.instance.error(e)
                    false
                }
                if (!force) {
                    try {
                        val service = owner.serviceStore.currentService()
                        if (service != null) {
                            // blockingGet waits on this thread for the thumbnail URLs; the result
                            // is discarded and an error is only logged.
                            CdnUrls.thumbnailUrls(service).blockingGet()
                        }
                    } catch (e: Throwable) {
                        Logger.instance.error(e)
                    }
                }
                if (emitter.isDisposed) {
                    return
                }
                // Disposal is checked before each entry, so cancelling stops the loop once the
                // entry in progress is done.
                for (value in ResourceEntry.SERVICES.values) {
                    if (emitter.isDisposed) {
                        break
                    }
                    if (!value.isStale()) {
                        continue
                    }
                    val current = value.currentVersion
                    val received = value.newVersion
                    // True when the received version is newer than the current one.
                    val stale = current.equals(received, ignoreCase = true).not() &&
                            current.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                .let { currentParts ->
                                    val receivedParts = received.split("\\.".toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                                    (0 until max(currentParts.size, receivedParts.size)).firstNotNullOfOrNull {
                                        // Example: current "1.2." splits to [1, 2] once trailing
                                        // empty pieces are dropped, and received "1.3" to [1, 3];
                                        // index 0 matches, and if versionPart ranks 2 below 3
                                        // index 1 yields -1, so -1 < 0 marks the entry stale. When
                                        // every index matches, the elvis supplies 0 and the entry
                                        // is not stale.
                                        val currentPart = ResourceEntry.versionPart(it, currentParts)
                                        val receivedPart = ResourceEntry.versionPart(it, receivedParts)
                                        if (currentPart == receivedPart) {
                                            null
                                        } else {
                                            if (currentPart > receivedPart) 1 else -1
                                        }
                                    } ?: 0 < 0
                                }
                    // An entry that is not local is fetched even when its version has not
                    // advanced.
                    if (stale || !value.isLocal()) {
                        // Copies the list under its own lock so the loop below iterates a snapshot
                        // that changes to value.urls cannot disturb.
                        val urls = synchronized(value.urls) {
                            ArrayList(value.urls)
                        }
                        for (url in urls) {
                            if (!TextUtils.isEmpty(url)) {
                                var response: InputStream? = null
                                var responseCode = 0
                                var connection: HttpURLConnection? = null
                                // A connection error skips to the next URL; a code other than 200
                                // leaves response null, so the archive step below is skipped as
                                // well.
                                if (useNetwork) {
                                    try {
                                        connection = URL(url).openConnection() as HttpURLConnection
                                        responseCode = connection!!.responseCode
                                    } catch (e: Throwable) {
                                        Logger.instance.error(e)
                                        connection?.disconnect()
                                        continue
                                    }
                                } else {
                                    // Offline, only the URL's last path segment is used, looked up
                                    // under resources/ in the assets; a missing asset is logged
                                    // and leaves response null.
                                    val file = File(URL(url).file)
                                    try {
                                        response = owner.context.assets.open(
                                            "resources/" + file.name
                                        )
                                    } catch (e: FileNotFoundException) {
                                        Logger.instance.log("Unable to find $file")
                                    } catch (e: Throwable) {
                                        Logger.instance.error(e)
                                    }
                                }
                                if (responseCode == 200 || response != null) {
                                    // The archive is staged in a temp file under the cache's temp
                                    // subdirectory and deleted whether unpacking succeeds or
                                    // fails.
                                    val tempFile = File.createTempFile(
                                        value.key,
                                        "zip",
                                        FileStorage.getCacheSubdirectory("temp")
                                    )
                                    try {
                                        // A non-null connection means the network path; its stream
                                        // is closed and the connection dropped even when copying
                                        // throws.
                                        if (connection != null) {
                                            val inputStream = connection.inputStream
                                            try {
                                                StreamUtils.copyToFile(
                                                    inputStream,
                                                    tempFile.absolutePath
                                                )
                                            } finally {
                                                StreamUtils.closeQuietly(inputStream)
                                                connection.disconnect()
                                            }
                                        } else {
                                            StreamUtils.copyToFile(response!!, tempFile.absolutePath)
                                        }
                                        // Extracts into the entry's source files; a copy or unzip
                                        // error moves on to the entry's next URL without changing
                                        // its version.
                                        StreamUtils.unzip(
                                            tempFile,
                                            value.sourceFiles(),
                                            ArrayList(),
                                            null
                                        )
                                    } catch (e: Throwable) {
                                        try {
                                            Logger.instance.error(e)
                                        } finally {
                                            StreamUtils.closeQuietly(response)
                                            tempFile.delete()
                                        }
                                        continue
                                    }
                                    StreamUtils.closeQuietly(response)
                                    tempFile.delete()
                                    // Only these two keys post ResourceUpdateNotifier through
                                    // DeviceUtils.handler() after unpacking.
                                    if (value.key == "online-view-files" || value.key == "dialogs") {
                                        DeviceUtils.handler()
                                            .post(ResourceUpdateNotifier)
                                    }
                                    // Storing the version makes later comparisons see this entry
                                    // as current, and the break stops trying its remaining URLs.
                                    value.currentVersion = value.newVersion
                                    owner.prefs.edit().putString(
                                        value.key,
                                        value.currentVersion
                                    ).apply()
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                val logger = Logger.instance
                logger.tag("ResourceUrlDownloader")
                logger.error(e)
            } finally {
                // Runs after the early returns on disposal and after any error caught above, so
                // the Completable completes rather than signalling an error.
                emitter.onComplete()
            }
        }
    }

}
