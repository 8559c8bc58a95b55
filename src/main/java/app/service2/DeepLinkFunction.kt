/*
 * Handles one Rx value in a way chosen by mode, and casts owner to the type that branch needs.
 * Mode 0 pairs a profile id with a JSON element. Mode 1 turns JSON into a book access status.
 * Every other mode reads a deep-link Uri. It can first unwrap a nested pr_link. It then builds a
 * navigation Intent by checking, in a fixed order, auth tokens, then library and store paths, then
 * redirect-only paths (skipped in shared mode), then the purchase host. After that it applies
 * query-driven settings such as locale, exit label and wakelock, and wraps the intent, which may
 * be null, in a ClickFlag. Many routes call the navigator before creating their intent, so mapping
 * a value also navigates.
 */
package app.service2

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.article.MoshiAdapters
import app.articlemenu.ArticleSource2
import app.core.ClickFlag
import app.deeplink.DeepLinkHandler
import app.profile.parse.ProfileInfo
import books.BookLocaleProvider
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.catalog.books.model.BookAccessStatus
import com.evsanor.pressreader.android.deeplinking.HotspotIntent
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.Locale

/**
 * The owner and input casts happen inside each branch, so an owner or value that does not fit the
 * mode throws ClassCastException when apply runs, not when the object is built.
 */
class DeepLinkFunction(private val owner: Any, private val mode: Int): Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return when (mode) {
            0 -> {
                owner as ProfileInfo
                t as JsonElement
                return Pair(owner.profileId, t)
            }
            1 -> {
                owner as BookLocaleProvider
                t as JsonElement
                // A status that parses is always forced to hasAccess = true. Only a null result
                // from fromJson falls back to a new status with hasAccess = false. Malformed JSON
                // makes Moshi throw instead of falling back.
                MoshiAdapters.moshi.adapter(BookAccessStatus::class.java)
                    .fromJson(t.toString())?.apply { hasAccess = true }
                    ?: BookAccessStatus(hasAccess = false)
            }
            else -> {
                owner as DeepLinkHandler
                var data = t as Uri
                if (!TextUtils.isEmpty(data.getQueryParameter("pr_link"))) {
                    val link = data.getQueryParameter("pr_link")
                    data = if (link?.contains("://") == true) {
                        Uri.parse(link)
                    } else {
                        Uri.parse("${data.scheme}://${data.host}/$link")
                    }
                }
                var intent: Intent? = null
                // Read once, before routing. A "shared" link handled later in this same call turns
                // shared mode on but does not change this value, and it still reaches its branch
                // because the flag was false.
                val allowRedirect = !owner.appConfiguration.state.sharedMode
                val path = owner.getNormalizedPath(data)
                // Tokens take precedence over every path. jwt is checked before token. The load is
                // subscribed with no handlers, so its outcome is not observed here, and the result
                // is always a HotspotIntent.
                if (!TextUtils.isEmpty(data.getQueryParameter("jwt"))) {
                    DeepLinkHandler.loader.load(data.getQueryParameter("jwt")).subscribe()
                    intent = HotspotIntent()
                } else if (!TextUtils.isEmpty(data.getQueryParameter("token"))) {
                    DeepLinkHandler.loader.load(data.getQueryParameter("token")).subscribe()
                    intent = HotspotIntent()
                } else if ("download".equals(path, ignoreCase = true)) {
                    owner.navigationController.navigator.openMyLibrary()
                    intent = owner.createFragmentIntent("MyLibraryFragment")
                    owner.putIfNotEmpty(intent, "cid", data.getQueryParameter("cid"))
                    owner.putIfNotEmpty(intent, "date", data.getQueryParameter("date"))
                } else if ("order".equals(path, ignoreCase = true) || ("open".equals(path, ignoreCase = true) && TextUtils.isEmpty(data.getQueryParameter("article_id")))) {
                    val docId = data.getQueryParameter("document-id")
                    if (docId != null) {
                        // Issues are keyed by a "doc_id_" prefix, so document-id 42 looks up
                        // "doc_id_42". A known issue opens directly; an unknown one goes to the
                        // local store with the raw id as an extra.
                        val localIssue = owner.myLibraryCatalog.findIssue("doc_id_$docId")
                        if (localIssue != null) {
                            intent = owner.navigationController.createItemIntent(localIssue)
                        } else {
                            owner.navigationController.navigator.openLocalStore()
                            intent = owner.createFragmentIntent("LocalStoreFragment")
                            intent.putExtra("document_id", docId)
                        }
                    } else {
                        // cid falls back to spcontentid, date defaults to an empty string, and
                        // forceDownload is passed through as given, which may be null.
                        intent = owner.resolveIntent(data.getQueryParameter("cid") ?: data.getQueryParameter("spcontentid"), data.getQueryParameter("date") ?: "", data.getQueryParameter("forceDownload"))
                    }
                } else if ("publications".equals(path, ignoreCase = true)) {
                    owner.navigationController.navigator.openLocalStore()
                    intent = owner.createFragmentIntent("LocalStoreFragment")
                    // Records the recognised filters in the order the URL lists them, using their
                    // extra names. For example, ?country=ca&language=en gives [countrycode,
                    // language_iso_code]. A name is added even when its value is empty and
                    // putIfNotEmpty skips it. Unknown keys are ignored.
                    val parameterNames = ArrayList<String>()
                    for (key in data.queryParameterNames) {
                        when (key) {
                            "language" -> {
                                parameterNames.add("language_iso_code")
                                owner.putIfNotEmpty(intent, "language_iso_code", data.getQueryParameter(key))
                            }
                            "region" -> {
                                parameterNames.add("region")
                                owner.putIfNotEmpty(intent, "region", data.getQueryParameter(key))
                            }
                            "type" -> {
                                parameterNames.add("publication_type")
                                owner.putIfNotEmpty(intent, "publication_type", data.getQueryParameter(key))
                            }
                            "category" -> {
                                parameterNames.add("category")
                                owner.putIfNotEmpty(intent, "category", data.getQueryParameter(key))
                            }
                            "country" -> {
                                parameterNames.add("countrycode")
                                owner.putIfNotEmpty(intent, "countrycode", data.getQueryParameter(key))
                            }
                        }
                        // Rewritten on every key, so after the loop the extra holds the full
                        // ordered list.
                        intent.putExtra("sequence", parameterNames.toTypedArray())
                    }
                }
                // Reached only when no earlier rule produced an intent and shared mode was off at
                // entry.
                if (intent == null && allowRedirect) {
                    val normalizedPath = owner.getNormalizedPath(data)
                    if ("hotspot_map".equals(normalizedPath, ignoreCase = true) && owner.appConfiguration.hotspotConfig.enabled) {
                        owner.navigationController.navigator.openHotspotMap()
                        intent = owner.createFragmentIntent("HotspotMapFragment")
                        owner.putIfNotEmpty(intent, "search", data.getQueryParameter("search"))
                        // Each bound is parsed separately. A value that is not a number is logged
                        // and left out, so the map can receive only some of the four bounds.
                        for (key in arrayOf("northEastLat", "northEastLng", "southWestLat", "southWestLng")) {
                            data.getQueryParameter(key)?.let {
                                if (it.isNotEmpty()) {
                                    try {
                                        intent.putExtra(key, it.toDouble())
                                    } catch (t: Throwable) {
                                        Timber.d(t)
                                    }
                                }
                            }
                        }
                    } else if ("channel".equals(normalizedPath, ignoreCase = true)) {
                        owner.navigationController.navigator.openNewsfeed()
                        intent = owner.createFragmentIntent("NewsfeedFragment")
                        owner.putIfNotEmpty(intent, "bookmarkId", data.getQueryParameter("bookmarkId"))
                    } else if ("sign-in".equals(normalizedPath, ignoreCase = true)) {
                        owner.navigationController.navigator.openSignIn()
                        intent = owner.createFragmentIntent("AuthorizationFragment")
                        owner.putIfNotEmpty(intent, "username", data.getQueryParameter("user-name"))
                        owner.putIfNotEmpty(intent, "password", data.getQueryParameter("password"))
                        owner.putIfNotEmpty(intent, "SERVER_URL", data.getQueryParameter("server"))
                        owner.putIfNotEmpty(intent, "provider", data.getQueryParameter("provider"))
                    } else if ("shared".equals(normalizedPath, ignoreCase = true)) {
                        // Creates no intent. It switches the configuration into shared mode with a
                        // fullscreen, headerless, simplified reader. Because sharedMode is now
                        // true, later links skip this redirect block.
                        owner.appConfiguration.apply {
                            state.sharedMode = true
                            viewSettings.showHeader = false
                            viewSettings.fullscreen = true
                            readerSettings.showThumbnails = true
                            readerSettings.autoRotate = false
                            readerSettings.showLinks = false
                            readerSettings.showHints = false
                        }
                    } else if ("issue_gift".equals(normalizedPath, ignoreCase = true)) {
                        owner.navigationController.navigator.openNewsfeed()
                        intent = owner.createFragmentIntent("NewsfeedFragment")
                        owner.putIfNotEmpty(intent, "bookmarkId", data.getQueryParameter("bookmarkId"))
                        owner.putIfNotEmpty(intent, "campaignId", data.getQueryParameter("campaignId"))
                        owner.putIfNotEmpty(intent, "cid", data.getQueryParameter("cid"))
                    } else if ("news_feed" == normalizedPath) {
                        owner.navigationController.navigator.openNewsfeed()
                        intent = owner.createFragmentIntent("NewsfeedFragment")
                        owner.putIfNotEmpty(intent, "mode", ArticleSource2.TopNews.name)
                        owner.putIfNotEmpty(intent, "articleId", data.getQueryParameter("articleId"))
                    } else if ("open-web-page".equals(normalizedPath, ignoreCase = true)) {
                        intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(data.getQueryParameter("url"))
                    } else if ("campaign".equals(normalizedPath, ignoreCase = true)) {
                        owner.navigationController.navigator.openCampaign()
                        intent = owner.createFragmentIntent("CampaignLandingFragment")
                        owner.putIfNotEmpty(intent, "id", data.getQueryParameter("id"))
                    } else if ("premiumtrial-details".equals(normalizedPath, ignoreCase = true) || "premiumtrial-try".equals(normalizedPath, ignoreCase = true)) {
                        owner.navigationController.navigator.openLocalStore()
                        intent = owner.createFragmentIntent("LocalStoreFragment")
                        // The matched path itself is passed, so the store can tell the details
                        // trial link from the try trial link.
                        owner.putIfNotEmpty(intent, "trial_path", normalizedPath)
                    }
                }
                // A last resort for purchase links. Both the state flag and the purchase flag must
                // be on, and the host must equal "purchase" exactly. cid falls back to maincid,
                // and the order parameter is passed third.
                if (intent == null && owner.appConfiguration.state.enabled) {
                    if (owner.appConfiguration.purchase.enabled && data.host == "purchase") {
                        intent = owner.resolveIntent(data.getQueryParameter("cid") ?: data.getQueryParameter("maincid"), data.getQueryParameter("date") ?: "", data.getQueryParameter("order"))
                    }
                }
                // Applied whatever route was chosen, even when no intent results. An empty value
                // resets the locale to null. "pt-BR" splits at the first hyphen into language pt
                // and country BR. "-x" has its hyphen at index 0, so the whole string becomes the
                // language.
                val lang = data.getQueryParameter("language")
                if (lang != null) {
                    val viewSettings = owner.appConfiguration
                    val remoteLocale: Locale? = if (!TextUtils.isEmpty(lang)) {
                        val index = lang.indexOf("-")
                        if (index > 0) {
                            Locale(lang.substring(0, index), lang.substring(index + 1))
                        } else {
                            Locale(lang)
                        }
                    }
                    else null
                    viewSettings.locale = remoteLocale
                    // Called after the locale is assigned so listeners see the new value,
                    // including a reset to null.
                    viewSettings.onLocaleChanged()
                }
                val btnLabel = data.getQueryParameter("exit_button")
                // An empty or missing label leaves the current label unchanged.
                if (!TextUtils.isEmpty(btnLabel)) {
                    owner.appConfiguration.viewSettings.exitButtonLabel = btnLabel
                }
                // Can only switch keepScreenOn on. No parameter value turns it off here.
                if ("on" == data.getQueryParameter("wakelock")) {
                    owner.appConfiguration.viewSettings.keepScreenOn = true
                }
                if (intent != null && "1" == data.getQueryParameter("reloadCatalog")) {
                    intent.putExtra("reloadCatalog", true)
                }
                // The result type depends on mode (Pair, BookAccessStatus or ClickFlag), so
                // callers must cast to match the mode they passed.
                ClickFlag(intent)
            }
        }
    }
}
