/*
 * Extends rich media links and builds web content URLs by attaching device, locale, screen size,
 * app and issue details. The Android version, package name, locale and app version name are read
 * once at construction and reused on every call. Screen dimension is recomputed on each call in
 * density-independent units. Links that lack the marker pass through unchanged.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import android.content.Context
import android.os.Build
import androidx.core.net.toUri
import app.article.RichMediaLinkExtender
import app.auth3.AppToken
import app.catalog3.Publication
import app.core.ServiceRepository
import app.ui.widgets.PageIdentifier
import app.util.DeviceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class KymWebLinkExtender(
    private val context: Context,
    private val appToken: AppToken,
    private val serviceManager: ServiceRepository
) : RichMediaLinkExtender {

    companion object {
        const val OS_ANDROID = "1"
    }

    private val androidVersion = Build.VERSION.RELEASE
    private val packageName = context.getPackageName()
    private val locale = Locale.getDefault().toString()
    /**
     * Read once through the package manager, so constructing this class needs the app's own
     * package info to resolve.
     */
    private val appVersionName = context.packageManager.getPackageInfo(packageName, 0).versionName

    /**
     * Divides the pixel size by the density and truncates each axis: 1080x1920 at density 2.625
     * gives "411x731".
     */
    private fun getDimension(context: Context): String {
        val size = DeviceUtils.getScreenSize(context)
        return "${(size.x / DeviceUtils.density).toInt()}x${(size.y / DeviceUtils.density).toInt()}"
    }

    /**
     * The marker test is a plain substring match, so any URL whose text contains "param=1"
     * anywhere is extended.
     */
    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        // only links marked with param=1 are extended
        return if (!url.contains("param=1")) {
            url
        } else {
            // The builder keeps the existing query and adds these keys after it, encoding each
            // value. A key already present is repeated, not replaced.
            url.toUri().buildUpon().apply {
                appendQueryParameter("OS", OS_ANDROID)
                appendQueryParameter("OSVersion", androidVersion)
                appendQueryParameter("appID", packageName)
                appendQueryParameter("webviewName", "reading")
                appendQueryParameter("locale", locale)
                appendQueryParameter("dimension", getDimension(context))
                appendQueryParameter("appToken", appToken.getToken(AppToken.TokenType.WEBVIEW))
                // Locale.US keeps the eight year-month-day digits in ASCII whatever the device
                // locale is.
                appendQueryParameter("issueDate", SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate))
                appendQueryParameter("cid", cid)
            }.build().toString()
        }
    }

    fun webContentUrl(pageName: PageIdentifier, newspaper: Publication?, width: Int? = null): String {
        val service = serviceManager.getDefaultService()
        val isDeviceAccount = service?.isDeviceAccount == true
        // A device account yields an empty segment, while a missing service yields the text
        // "null", because toString on a null value returns it.
        val serviceId = if (isDeviceAccount) "" else service?.createdTime.toString()
        val issueDate = newspaper?.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) } ?: ""
        // Falls back from pathCid to originalCid and then to empty. A missing publication
        // therefore leaves empty path segments rather than failing.
        val pathCid = newspaper?.pathCid ?: newspaper?.originalCid ?: ""
        val cid = newspaper?.cid ?: ""
        // An explicit pixel width becomes a single dp number, so 800 at density 2.0 gives "400".
        // Without a width, the full "WxH" screen size is used.
        val dimension = if (width == null) getDimension(context) else (width / DeviceUtils.density).toInt().toString()

        // Values are inserted into the path as they are, without encoding, so empty values produce
        // consecutive slashes.
        return "https://www.newsstand.example/apphtml/htmlview/${pageName.value}/$locale/$dimension/1/$androidVersion/$packageName/$appVersionName/$serviceId/$issueDate/$pathCid/$cid/"
    }
}
