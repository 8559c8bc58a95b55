/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. Registered listeners
 * get the first chance at each message. Otherwise the data payload may trigger a sync and is
 * turned into a local notification with optional expanded text, icon, picture and action buttons,
 * each added only if its own parsing or download succeeds. New tokens are stored on the user,
 * saved to preferences and passed to every listener.
 */
package com.evsanor.pressreader.android.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.evsanor.magnoliabn2.android.R
import logging.Logger
import ixnotor.sync.SyncScheduler
import androidx.core.app.NotificationCompat
import app.di3.AppComponent
import sj.PushMessageListener
import ze.HeaderTransformation

class GcmListener : FirebaseMessagingService() {
    companion object {
        /**
         * Shared across all instances; both callbacks walk it in insertion order.
         */
        val messageListeners = ArrayList<PushMessageListener>()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.tag("GcmListener")
        Logger.info("bundle: ${message.data}")

        for (entry in messageListeners) {
            // With a non-empty push provider name, the method returns after the first listener
            // whatever that listener answers. With an empty name, it returns only when a listener
            // handles the message. With no listeners at all, it falls through to local handling.
            val forceLocalNotification = AppComponent.getInstance().config.push.providerName.isEmpty()

            if (entry.handleMessage(message) || !forceLocalNotification) return
        }

        val bundle = message.data
        if (bundle.isEmpty()) return

        val serviceLocator = AppComponent.getInstance()
        // content-available syncs and still goes on to build a notification, while
        // do-get-messages-only syncs and stops.
        if (bundle["content-available"] == "1") {
            SyncScheduler.enqueueSync(this)
        } else if (bundle["do-get-messages-only"] == "1") {
            SyncScheduler.enqueueSync(this)
            return
        }

        val contentTitle = bundle["content_title"]
        var contentText = bundle["content_text"]
        val description = bundle["description"]
        // Both title and text are required; a message missing either one shows nothing.
        if (contentTitle.isNullOrEmpty() || contentText.isNullOrEmpty()) {
            return
        }

        val commandString = bundle["command"]
        var command: Uri? = null
        if (!commandString.isNullOrEmpty()) {
            // A bad command only loses the tap target; the notification is still shown.
            try {
                command = Uri.parse(commandString)
            } catch (e: Throwable) {
                Logger.tag("GcmListener")
                Logger.error(e)
            }
        }

        if (serviceLocator.config.deepLinks.customScheme && command != null) {
            // Keeps the path and query but swaps the scheme for the app's scheme resource and the
            // authority for the package name.
            val modifiedCommand = command.buildUpon()
            modifiedCommand.scheme(applicationContext.resources.getString(R.string.scheme))
            modifiedCommand.authority(applicationContext.packageName)
            command = modifiedCommand.build()
        }

        val rawChannelId = bundle["channel_id"] ?: "com.evsanor.pressreader.android.channel"
        // Unknown channel ids fall back to the default channel, so only the three listed channels
        // are posted to.
        val channelId = when (rawChannelId) {
            "com.evsanor.pressreader.android.channel",
            "com.evsanor.pressreader.android.channel_download",
            "com.evsanor.pressreader.android.channel_breaking_news" -> rawChannelId
            else -> "com.evsanor.pressreader.android.channel"
        }

        val builder = serviceLocator.fileManager.buildNotification(this, command, null,
                contentTitle, contentText, channelId)

        if (!description.isNullOrEmpty()) {
            val style = NotificationCompat.BigTextStyle()
            style.bigText(description)
            builder.setStyle(style)
        }

        val iconUrl = bundle["icon"]
        if (!iconUrl.isNullOrEmpty()) {
            try {
                // The icon is 64 dp in pixels, e.g. 192 at density 3. get() blocks until Glide
                // delivers the bitmap or fails, and a failure just leaves out the icon.
                val miniImageSize = (baseContext.resources.displayMetrics.density * 64).toInt()
                val uriTarget = Glide.with(baseContext).asBitmap().load(iconUrl)
                        .submit(miniImageSize, miniImageSize)
                builder.setLargeIcon(uriTarget.get())
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        val text = bundle["image"]
        // From here, contentText holds the description when one exists, and it becomes the
        // picture's summary text.
        if (description != null) {
            contentText = description
        }
        if (!text.isNullOrEmpty()) {
            try {
                // The picture is 450 dp wide and half as tall, e.g. 900 by 450 pixels at density
                // 2. Setting this style replaces the BigTextStyle set above.
                val imageSize = (baseContext.resources.displayMetrics.density * 450).toInt()
                val requestOptions = com.bumptech.glide.request.RequestOptions().transform(HeaderTransformation())
                val uriTarget = Glide.with(baseContext).asBitmap().load(text).apply(requestOptions)
                        .submit(imageSize, imageSize / 2)
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigPicture(uriTarget.get())
                bigPictureStyle.setSummaryText(contentText)
                builder.setStyle(bigPictureStyle)
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        // check if we have actions
        val actions = bundle["actions"]

        if (!actions.isNullOrEmpty()) {
            try {
                // Expects a JSON array of objects with command and content_title. Any malformed
                // entry stops the loop, but buttons already added are kept.
                val jActions = JsonParser.parseString(actions)
                if (jActions.isJsonArray) {
                    for (i in jActions.asJsonArray) {
                        val jAction = i.asJsonObject
                        val actionIntent = serviceLocator.settingsStore.createDefaultIntent()
                        if (actionIntent != null) {
                            actionIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            actionIntent.data = Uri.parse(jAction.get("command").asString)
                            actionIntent.action = Intent.ACTION_VIEW
                            // Every button uses the hash of the whole actions string as its
                            // request code; their intents still differ by data URI.
                            val actionPendingIntent = PendingIntent.getActivity(baseContext,
                                    actions.hashCode(), actionIntent,
                                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                            )
                            builder.addAction(0, jAction.get("content_title").asString, actionPendingIntent)
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }

        val notificationManager =
                baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is fixed, so each new notification replaces the one before it.
        notificationManager.notify(11031982, builder.build())
    }

    override fun onNewToken(token: String) {
        val user = AppComponent.getInstance().user
        // The token is stored in memory and under push_id in preferences before the listeners hear
        // of it.
        user.pushId = token
        user.mainPrefs.edit().putString("push_id", token).apply()

        for (entry in messageListeners) {
            entry.onNewToken(token)
        }
    }
}
