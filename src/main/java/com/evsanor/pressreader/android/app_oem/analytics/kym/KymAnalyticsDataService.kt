/*
 * Builds analytics event payloads for an issue and serialises them to JSON with Moshi. Each
 * payload is passed to sendPayload, which fetches the analytics config and makes the request on
 * the RxJava io scheduler. When the device is offline at store time, the encoded payload is
 * inserted into the custom_analytics_offline table instead. Creating an instance registers
 * onConnectivityChanged with NetworkUtils. Each connectivity event resends every stored payload
 * and then deletes them all.
 */
package com.evsanor.pressreader.android.app_oem.analytics.kym

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.remoteconfig.DeviceIdProvider
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import app.util.DeviceUtils
import io.reactivex.schedulers.Schedulers
import app.library3.IssueItem
import analytics.AnalyticsConfigRepository
import analytics.ByteToHex
import analytics.CallbackDispatcher
import analytics.ResponseLogger
import logging.Logger
import app.model.ConfigHolder
import app.core.NetworkUtils
import app.core.ServiceRepository
import storage.DatabaseHelper
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class KymAnalyticsDataService(
    val payloadBuilder: AnalyticsConfigRepository,
    val generalInfo: DeviceIdProvider,
    val serviceManager: ServiceRepository,
    val databaseHelper: DatabaseHelper
) {
    val moshi: JsonAdapter<Payload> =
        Moshi.Builder().add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build().adapter(Payload::class.java)

    init {
        // The callback ignores isOnline, so any status change, online or offline, triggers a
        // resend of the stored payloads.
        NetworkUtils.subscribeOnlineStatus(::onConnectivityChanged)
    }

    fun buildPayload(action: String, issue: IssueItem): Payload {
        val defaultService = serviceManager.getDefaultService()
        // With no default service, the null toString() gives the string "null" as userID.
        val serviceId = defaultService?.createdTime.toString()
        // The email falls back to "unregistered" when there is no service, when the user is not
        // registered, or when fallbackName is null.
        val serviceName = if (defaultService?.isRegisteredUser == true)
            defaultService.fallbackName ?: DEFAULT_EMAIL else DEFAULT_EMAIL
        val appVersion = generalInfo.versionName
        val deviceType = if (DeviceUtils.isTablet()) "androidtablet" else DEVICE_TYPE_PHONE
        val osVersion = generalInfo.osVersion

        val cid = issue.cid
        val publicationDate =
            issue.issueDate?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) } ?: ""

        return Payload(
            action = action,
            userID = serviceId,
            email = serviceName,
            appVersion = appVersion,
            cid = cid,
            issueDate = publicationDate,
            deviceType = deviceType,
            osVersion = osVersion
        )
    }

    @Throws(IOException::class)
    fun storePayload(payload: Payload) {
        val json = moshi.toJson(payload)
        // The UTF-8 bytes of the JSON are each mapped through ByteToHex.INSTANCE and joined with
        // no separator, and the same string is either sent or stored.
        val hexPayload = json.toByteArray().joinToString("", transform = ByteToHex.INSTANCE as (Byte) -> CharSequence)

        // Connectivity is checked once per call, and that check decides whether to send now or
        // queue the payload.
        if (NetworkUtils.isConnected()) {
            sendPayload(hexPayload)
        } else {
            val configHolder = databaseHelper.source as ConfigHolder
            val values = ContentValues()
            values.put("key", OFFLINE_STORAGE_KEY)
            values.put("payload", hexPayload)
            val database: SQLiteDatabase? = configHolder.dataSource.database
            // With no database available, the payload is not kept; insert failures are logged.
            if (database != null) {
                try {
                    database.insert("custom_analytics_offline", null, values)
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        }
    }

    private fun onConnectivityChanged(isOnline:Boolean) {
        val payloads = databaseHelper.allOfflinePayloads
        payloads?.let {
            for (payload in it) {
                sendPayload(payload!!)
            }
        }
        // Deletion runs right after the sends are started, since sendPayload returns before its
        // request completes.
        databaseHelper.deleteOfflinePayloads()
    }

    fun sendPayload(payload: String) {
        // The parameters combine the token with the encoded payload as data. The fetched config is
        // mapped through CallbackDispatcher on the io scheduler, and the result goes to
        // ResponseLogger.
        val requestParams = "token=$API_TOKEN&data=$payload"
        payloadBuilder.fetchConfig()
            .map(CallbackDispatcher(requestParams, 0) as io.reactivex.functions.Function<Any, java.net.URL>)
            .subscribeOn(Schedulers.io())
            .subscribe(ResponseLogger)
    }

    @JsonClass(generateAdapter = true)
    data class Payload(
        @Json(name = "action") val action: String,
        @Json(name = "timestamp") val timestamp: String = (System.currentTimeMillis() / 1000).toString(),
        @Json(name = "userID") val userID: String,
        @Json(name = "email") val email: String,
        @Json(name = "app_version") val appVersion: String,
        @Json(name = "appID") val appID: String = "1",
        @Json(name = "cid") val cid: String,
        @Json(name = "issue_date") val issueDate: String,
        @Json(name = "device_type") val deviceType: String,
        @Json(name = "OS") val os: String = "android",
        @Json(name = "OS_version") val osVersion: String,
        @Json(name = "page_number") @JvmField var pageNumber: String? = null
    )

    companion object {
        private const val OFFLINE_STORAGE_KEY = "KymAnalytics"
        private const val API_TOKEN = "YOUR_KYM_API_TOKEN"
        private const val DEFAULT_EMAIL = "unregistered"
        private const val DEVICE_TYPE_PHONE = "androidphone"
    }
}
