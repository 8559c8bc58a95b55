/*
 * Reads the client config synchronously and turns it into an audio URL for one article, or null
 * when the needed values are missing.
 */
package app.eventloop

import android.net.Uri
import app.service2.CdnUrls
import json.JsonHelper

/**
 * Builds the URL of an article's spoken audio on the radio server named by the client config
 * (config.radio.baseUrl plus the lower-cased config.radio.providerId).
 */
object IssueLoader {

    /** Null when the client config names no radio server. Blocks while the config loads. */
    @JvmStatic
    fun resolveRegion(cid: String, articleId: String?, languageIso: String?): String? {
        val config = CdnUrls.clientConfig().blockingGet()
        val baseUrl = JsonHelper.getStringOrDefault(config, "config.radio.baseUrl", "")
        // A missing article id also returns null, before the provider id is read.
        if (baseUrl.isNullOrEmpty() || articleId.isNullOrEmpty()) {
            return null
        }
        val providerId = JsonHelper.getStringOrDefault(config, "config.radio.providerId", "").orEmpty().lowercase()
        // The provider id is lower-cased and joined to the base with a trailing slash, then cid
        // and article id are added as encoded path segments: base "B/", provider "Abc", cid "c1"
        // and article "a2" give "B/abc/c1/a2", plus "?language=en" when a language is given.
        val builder = Uri.parse(baseUrl + providerId + "/").buildUpon()
            .appendPath(cid)
            .appendPath(articleId)
        if (!languageIso.isNullOrEmpty()) {
            builder.appendQueryParameter("language", languageIso)
        }
        return builder.build().toString()
    }
}
