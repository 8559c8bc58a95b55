/*
 * Creates alert and progress dialogs and builds, posts and cancels status-bar notifications.
 * createNotificationChannels registers four channels on Android O and later; on those versions a
 * notification sent to a channel that does not exist is not shown, so it has to run before any
 * posting. The many dialog factory methods funnel into either the four-argument createAlertDialog,
 * where a theme ID of -1 means the builder's default theme, or showProgressDialog.
 * showNotification and cancelNotification share one fixed notification ID, so each new
 * notification replaces the previous one and a cancel removes it.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.evsanor.magnoliabn2.android.R
import app.di3.AppComponent
import timber.log.Timber
import app.navigation.PageNavigator

/**
 * Used to
 * - create alert dialogs
 * - show notifications in the StatusBar
 * - furthermore there are
 *   - channel creation
 *   - start 'activity' base on the notifications
 *   ...
 */
class NotificationDialogs {

    companion object ChannelSetup {

        fun createNotificationChannels(context: Context) {
            // NotificationChannel exists only from API 26, so older versions need no setup.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }

            // If the service is null, channel creation is skipped, but the Play services default
            // channel is still set below.
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.let {
                // Each channel is created only when its ID is not registered yet, so calling this
                // on every start does not create a channel twice.
                if (it.getNotificationChannel("com.evsanor.pressreader.android.channel") == null) {
                    val name = context.getString(R.string.general)
                    // The general channel uses default importance with lights on; the radio and
                    // download channels use low importance and breaking news uses high.
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val channel = NotificationChannel("com.evsanor.pressreader.android.channel", name, importance).apply {
                        enableLights(true)
                        lightColor = context.getColor(R.color.pressreader_main_green)
                    }
                    it.createNotificationChannel(channel)
                }

                if (it.getNotificationChannel("com.evsanor.pressreader.android.channel_radio") == null) {
                    val name = context.getString(R.string.btn_listen)
                    val importance = NotificationManager.IMPORTANCE_LOW
                    val channel = NotificationChannel("com.evsanor.pressreader.android.channel_radio", name, importance)
                    it.createNotificationChannel(channel)
                }

                if (it.getNotificationChannel("com.evsanor.pressreader.android.channel_download") == null) {
                    val name = context.getString(R.string.btn_downloading)
                    val importance = NotificationManager.IMPORTANCE_LOW
                    val channel = NotificationChannel("com.evsanor.pressreader.android.channel_download", name, importance)
                    it.createNotificationChannel(channel)
                }

                if (it.getNotificationChannel("com.evsanor.pressreader.android.channel_breaking_news") == null) {
                    val name = context.getString(R.string.breaking_news)
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val channel = NotificationChannel("com.evsanor.pressreader.android.channel_breaking_news", name, importance).apply {
                        lightColor = context.getColor(R.color.pressreader_main_green)
                    }
                    it.createNotificationChannel(channel)
                }
            }

            // upd Google play services channel
            GoogleApiAvailability.getInstance()
                .setDefaultNotificationChannelId(context, "com.evsanor.pressreader.android.channel")
        }
    }

    /**
     * Lets createAlertDialog still hand back a usable AlertDialog for a finishing activity, so
     * callers need no null check.
     */
    class SilentAlertDialog(context: Context) : AlertDialog(context, 0) {
        override fun show() {
            // alerts for a finishing activity are never shown
        }
    }

    fun showProgressDialog(
        context: Context,
        message: CharSequence?,
        indeterminate: Boolean,
        cancellable: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        // Any Throwable while theming, building or showing is logged, and a SafeProgressDialog on
        // the plain context is returned instead; this method does not call show() on it.
        return try {
            val th = ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
            SafeContextProgressDialog(th).apply {
                setTitle("")
                setMessage(message)
                isIndeterminate = indeterminate
                // The dialog is always cancelable; the cancellable argument is only the listener
                // run when it is cancelled.
                setCancelable(true)
                setOnCancelListener(cancellable)
                show()
            }
        } catch (e: Throwable) {
            Timber.e(e)
            SafeProgressDialog(context)
        }
    }

    fun cancelNotification(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses the same ID that showNotification posts under, so only that notification is
        // removed.
        nm.cancel(11044)
    }

    fun showNotification(context: Context, title: String, subtitle: String) {

        // With no URL and no fragment, the tap intent gets neither extra and its request code
        // stays 0.
        buildNotification(context, null, null, title, subtitle, "com.evsanor.pressreader.android.channel").run {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.notify(11044, build())
        }
    }

    fun showIndeterminateProgress(
        context: Context,
        message: CharSequence?,
        cancellable: DialogInterface.OnCancelListener?
    ): ProgressDialog {
        return showProgressDialog(context, message, true, cancellable)
    }

    fun createDefaultAlertDialog(context: Context, title: String, message: String): AlertDialog {
        // -1 makes the four-argument createAlertDialog use AlertDialog.Builder without a theme.
        return createAlertDialog(context, -1, title, message)
    }

    fun createErrorDialog(context: Context, title: String, message: String): AlertDialog =
        createDefaultAlertDialog(context, title, message)

    fun createMessageDialog(context: Context, title: String, message: String): AlertDialog =
        createDefaultAlertDialog(context, title, message)

    fun createDialog(context: Context, title: String, message: String): AlertDialog =
        createDefaultAlertDialog(context, title, message)

    /**
     * This three-argument overload reaches the four-argument one through createDefaultAlertDialog.
     */
    fun createAlertDialog(context: Context, title: String, message: String): AlertDialog =
        createDefaultAlertDialog(context, title, message)

    fun createProgressDialog(
        context: Context,
        message: CharSequence?,
        indeterminate: Boolean,
        cancellable: DialogInterface.OnCancelListener?
    ): ProgressDialog = showProgressDialog(context, message, indeterminate, cancellable)

    fun showProgress(
        context: Context,
        message: CharSequence?,
        indeterminate: Boolean,
        cancellable: DialogInterface.OnCancelListener?
    ): ProgressDialog = showProgressDialog(context, message, indeterminate, cancellable)

    fun createAlertDialog(
        context: Context,
        resId: Int,
        title: String,
        message: String,
    ): AlertDialog {
        // If no activity is found, the check below is false and a normal dialog is built.
        val activity = PageNavigator.findActivity<android.app.Activity>(context)
        if (activity?.isFinishing == true)  {
            val stackTraceBuilder = StringBuilder("")
            val stackTrace = try {
                Thread.currentThread().stackTrace
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            // Each frame is written as class, method and line number for the report below.
            stackTrace?.forEach { stackTraceBuilder.append("${it.className} Method ${it.methodName} Line=${it.lineNumber}") }
            val errorMessage = "Trying to show alert withing closed activity. $title $message " +
                    "$context Stack: $stackTraceBuilder"
            val exception = RuntimeException(errorMessage)
            Timber.e(exception)
            // The exception is reported through the preferences component as well as logged.
            AppComponent.get().preferences.report(exception)
            return SilentAlertDialog(context)
        }
        val builder = if (resId != -1) AlertDialog.Builder(context, resId) else AlertDialog.Builder(context)
        return builder
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_ok) { _, _ ->
                // no op
            }.create()
    }

    fun buildNotification(
        context: Context,
        destinationUrl: Uri?,
        forceOpenFragment: String?,
        title: String?,
        subtitle: String,
        channelId: String
    ): NotificationCompat.Builder {
        // createDefaultIntent may return null, in which case none of these settings are applied.
        val intent =
            AppComponent.get().settingsStore.createDefaultIntent()?.apply {
                // Assignment replaces any flags the default intent already had, leaving only
                // CLEAR_TOP.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                data = destinationUrl
                action = Intent.ACTION_VIEW
                // Only https links whose authority is one of the two listed hosts get these
                // extras; any other URL stays only as the intent data.
                destinationUrl?.let { url ->
                    if (url.scheme != null
                        && url.authority != null
                        && "https" == url.scheme && ("newsapp.example" == url.authority
                            || "newsapp-alternate.example" == url.authority)
                    ) {
                        // hand the link over to Branch as a new session
                        putExtra("branch", destinationUrl)
                        putExtra("branch_force_new_session", true)
                    }
                }
                if (forceOpenFragment != null) {
                    putExtra("forceOpenFragment", forceOpenFragment)
                }
            }

        // The request code combines URL and fragment hashes so different targets get distinct
        // PendingIntents: both null gives 0, a URL alone gives its hash, and Int addition wraps on
        // overflow.
        var requestCode = 0
        destinationUrl?.let { it ->
            requestCode += it.hashCode()
        }
        forceOpenFragment?.let {
            requestCode += it.hashCode()
        }
        // ONE_SHOT lets the PendingIntent fire only once, and IMMUTABLE keeps the receiver from
        // filling in or changing the intent.
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)


        val notificationBuilder =
            NotificationCompat.Builder(context.applicationContext, channelId)
        // BigTextStyle shows the full subtitle when the notification is expanded, while
        // setContentText below gives the collapsed single line.
        val extender = NotificationCompat.BigTextStyle(notificationBuilder)
            .bigText(subtitle)
            .setBigContentTitle(title)
        val resources = context.resources
        val color =
            ResourcesCompat.getColor(resources, R.color.pressreader_main_green, null)

        notificationBuilder
            .setContentTitle(title)
            .setSmallIcon(R.drawable.logo_statusbar)
            .setColor(color)
            .setAutoCancel(true)
            .setContentText(subtitle)
            .setStyle(extender)
            .setContentIntent(pendingIntent)

        // Returned unbuilt so callers can add to it before build(), as showNotification does.
        return notificationBuilder
    }
}
