/*
 * Posts two kinds of download notifications: one per downloaded issue, with its thumbnail and an
 * action to open it, and one shared progress notification with id 101 that sums every issue still
 * downloading. The progress builder is kept in progressBuilder. The first update creates it and
 * later updates reuse it. hide, or an update that finds nothing left to download, clears the
 * builder and cancels the notification, so the next update builds it afresh. hide and
 * updateDownloadNotification both lock on this object, so their changes to the builder and the
 * notification never interleave.
 */
package app.download4

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import app.di3.AppComponent
import library.LibraryItem
import app.library3.IssueItem
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R
import androidx.core.app.NotificationCompat
import java.util.Locale
import logging.Logger

class DownloadNotifier {
    /**
     * Volatile so that a read sees the latest builder. Every write here happens inside
     * synchronized(this).
     */
    @Volatile
    var progressBuilder: NotificationCompat.Builder? = null

    /**
     * Type 2 (progress) and type 1 (a downloaded issue) map to the downloading channel, any other
     * type to the general channel: the channels NotificationDialogs creates.
     */
    fun channelIdFor(type: Int): String {
        val packageName = AppComponent.getInstance().config.packageName
        return when (type) {
            2 -> "com.evsanor.pressreader.android.channel_download"
            1 -> "com.evsanor.pressreader.android.channel_download"
            else -> "com.evsanor.pressreader.android.channel"
        }
    }

    fun showIssueNotification(context: Context, item: LibraryItem) {
        // Each issue is announced once. The flag is cleared after posting, so later calls return
        // here until something sets it again.
        if (!item.isVisible) {
            return
        }

        val appComponent = AppComponent.getInstance()
        val navigator = appComponent.getNavigator()
        val dialogs = appComponent.notificationDialogs
        val appContext = appComponent.appContext

        navigator.fragmentFactory.prepare()

        val builder: NotificationCompat.Builder = dialogs.buildNotification(
            appContext,
            null,
            "MyLibraryFragment",
            item.getTitle(),
            item.localize(context.getString(R.string.date_format_1), Locale.getDefault()),
            "com.evsanor.pressreader.android.channel_download"
        )

        // Both image loads block the calling thread until Glide delivers the bitmap. Any failure
        // is logged, and the notification still goes out with whatever images were set before the
        // failure.
        try {
            // Sizes are density-scaled pixels: at density 2 the icon is 128x128 and the big
            // picture 900x450.
            val reqSize = (64 * DeviceUtils.density).toInt()
            val bm: Bitmap = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(item.thumbnailFile)
                .submit(reqSize, reqSize)
                .get()
            builder.setLargeIcon(bm)

            val reqBig = (450 * DeviceUtils.density).toInt()
            val url = item.fetchRemoteData(reqBig)
            // The big picture uses the URL from fetchRemoteData when it is non-empty, and the
            // local thumbnail otherwise.
            val big: Bitmap = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(if (TextUtils.isEmpty(url)) item.thumbnailFile else url)
                .apply(com.bumptech.glide.request.RequestOptions().transform(ze.HeaderTransformation()))
                .submit(reqBig, reqBig / 2)
                .get()

            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(big)
            builder.setStyle(style)
        } catch (e: Throwable) {
            Logger.instance.log(e)
        }

        // The issue id's hash serves as both the request code and the notification id. Each issue
        // therefore gets its own pending intent and notification, and reposting the same issue
        // replaces the earlier one. The cast throws ClassCastException, outside the try, for items
        // that are not IssueItem.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            item.issueId.hashCode(),
            navigator.createItemIntent(item as IssueItem).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                action = Intent.ACTION_VIEW
            },
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        // The same one-shot pending intent backs both the Open action and a tap on the
        // notification. Auto-cancel removes the notification when it is tapped.
        builder.addAction(
            0,
            context.getString(R.string.menu_issue_open).uppercase(Locale.getDefault()),
            pendingIntent
        )
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        builder.setChannelId(channelIdFor(1))

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(item.issueId.hashCode(), builder.build())

        item.isVisible = false
        item.firstDownload = false
    }

    /** Takes down the downloading progress notification; the next update builds it afresh. */
    fun hide(context: Context) {
        synchronized(this) {
            progressBuilder = null
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(101)
        }
    }

    /** Refreshes the downloading progress notification. */
    fun refresh(context: Context) = updateDownloadNotification(context)

    /** Posts the notification of a downloaded issue (once, see showIssueNotification). */
    fun updateIssue(context: Context, item: IssueItem) = showIssueNotification(context, item)

    fun updateDownloadNotification(context: Context) {
        synchronized(this) {
            try {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

                if (progressBuilder == null) {
                    // The builder is created only when none is cached. Later calls reuse it and
                    // change only the progress, title and count, and setOnlyAlertOnce keeps those
                    // updates silent.
                    val appComponent = AppComponent.getInstance()
                    val navigator = appComponent.getNavigator()
                    val intent = navigator.createDefaultIntent()

                    if (intent != null) {
                        navigator.fragmentFactory.prepare()
                        intent.putExtra("forceOpenFragment", "MyLibraryFragment")
                    }
                    intent?.action = "OPEN LIBRARY"

                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        101,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    val isDownloadOnly = appComponent.config.downloadSettings.isDownloadOnly
                    val b = NotificationCompat.Builder(context, "com.evsanor.pressreader.android.channel_download")
                    b.setContentText(context.getString(R.string.pr_downloading_notification_text))
                    b.setSmallIcon(android.R.drawable.stat_sys_download)
                    // In download-only mode, tapping the notification opens nothing.
                    b.setContentIntent(if (isDownloadOnly) null else pendingIntent)
                    // ongoing
                    b.setOngoing(true)
                    // alert only once
                    b.setOnlyAlertOnce(true)
                    b.setChannelId(channelIdFor(2))

                    progressBuilder = b
                }

                val issues = StringBuilder()
                var max = 0
                var current = 0
                var downloadingIssues = 0

                val library = AppComponent.getInstance().library
                // Each active, undeleted, not fully downloaded item adds 100 to max and its
                // progress to current. For example, two issues at 30 and 70 give 100 of 200: a
                // half-full bar titled with both titles, with number 2.
                for (item in library.copyItems()) {
                    if (item.isActive && !item.isDeleted && !item.isFullyDownloaded) {
                        val progress = item.getProgress()
                        if (downloadingIssues > 0) {
                            issues.append(", ")
                        }
                        max += 100
                        current += progress
                        downloadingIssues++
                        issues.append(item.getTitle())
                    }
                }

                // If nothing is downloading, or the summed progress has reached the total, the
                // notification is cancelled and the builder dropped.
                if (max <= 0 || current >= max || downloadingIssues <= 0) {
                    progressBuilder = null
                    manager?.cancel(101)
                } else {
                    progressBuilder?.apply {
                        setProgress(max, current, false)
                        setContentTitle(issues.toString())
                        setNumber(downloadingIssues)
                    }
                    manager?.notify(101, progressBuilder?.build())
                }
            } catch (e: NullPointerException) {
                // Only NullPointerException is caught; other exceptions reach the caller.
                Logger.instance.log(e)
            }
        }
    }
}
