/*
 * Serves as a reusable Rx Consumer and Function whose behaviour depends on mode, with owner cast
 * to whatever each branch needs. As a Consumer it can forward ads, trigger reloads, complete a
 * pending issue open when a matching preview download arrives, report article errors, or pass
 * errors to a sync controller. As a Function it can pass values through after a side effect, pair
 * lists, merge parsed articles with layout data, or fetch issue info. The same mode number means
 * different things in accept and apply, so callers must pick it per use.
 */
package app.service2

import android.text.TextUtils
import android.widget.Toast
import ads.AdSlot
import ads.AdsRepository
import ads.BannerPlacement
import app.articles.parse.ArticleParser
import app.bundles.BundleLoader
import app.catalog.Article
import app.events.DownloadEvent
import app.feed2.FeedProvider
import app.feed2.IssueArticlesProvider
import app.home2.IssueOrderViewModel
import app.library2.IssueOpener
import app.library3.IssueItem
import app.publications.hub.PublicationsHubViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import homefeed.Item
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.exception.IssueBuyingRequiredException
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import sync.SyncController
import timber.log.Timber

open class TaskCallback(private val owner: Any, private val mode: Int): Consumer<Any?>, Function<Any?, Any?> {
    override fun accept(t: Any?) {
        when (mode) {
            0 -> (owner as AdsRepository).adsByPlacement.onNext(t as Map<BannerPlacement, List<AdSlot>>)
            1 -> (owner as BundleLoader).reloadIfNeeded()
            2 -> {
                owner as IssueOpener
                t as DownloadEvent
                // The match, the callback and the disposal run under the owner's monitor. Code
                // that synchronizes on the same IssueOpener therefore sees them as one step.
                synchronized(owner) {
                    if (t.item.isPreviewOnly) {
                        owner.pendingRequest?.let {
                            // A match needs a non-empty pending cid and a pending date, both equal
                            // to the preview item's. A preview of any other issue leaves the
                            // pending request untouched.
                            if (!TextUtils.isEmpty(it.cid) && it.issueDate?.date != null && it.cid == t.item.cid && t.item.issueDate == it.issueDate.date) {
                                owner.pendingCallback?.apply {
                                    onResult(true)
                                    owner.dismissProgress()
                                }
                                owner.loadSubscription?.let {
                                    // Disposed and then nulled, so a later matching event finds no
                                    // subscription and does not dispose it again.
                                    it.dispose()
                                    owner.loadSubscription = null
                                }
                            }
                        }
                    }
                }
            }
            3 -> (owner as PublicationsHubViewModel).buildSections()
            4 -> {
                owner as ArticleDetailsView
                t as Throwable
                // Loading is cleared and the buttons are refreshed for every error. Only the toast
                // is held back for IssueBuyingRequiredException.
                owner.loading = false
                owner.updateActionButtons()
                if (t !is IssueBuyingRequiredException) {
                    Toast.makeText(owner.context, t.message, Toast.LENGTH_LONG).show()
                }
            }
            5 -> (owner as IssueOrderViewModel).reloadServices()
            else -> (owner as SyncController<*>).handleError()
        }
    }

    override fun apply(t: Any): Any? {
        return when (mode) {
            0 -> {
                owner as IssueItem
                t as String
                // A side effect only: the string passes through unchanged.
                owner.layout?.invalidate()
                t
            }
            1 -> {
                owner as List<*>
                t as List<*>
                // The incoming list comes first and the owner list second.
                Pair(t, owner)
            }
            2 -> {
                (owner as FeedProvider).addItems(t as List<Item>)
                t
            }
            3 -> {
                owner as IssueArticlesProvider
                // t holds JsonArrays of article objects. Each object is parsed, then given
                // imageInfos, lines and rate from the layout article with the same ArticleId.
                val args = t as Array<*>
                val articles = ArrayList<Article?>()
                for (array in args) {
                    for (element in array as JsonArray) {
                        try {
                            val article = ArticleParser.parseArticle(element.asJsonObject)
                            val fullArticle = owner.getLayout().findArticle(element.asJsonObject["ArticleId"].asString)!!
                            article.imageInfos = fullArticle.imageInfos
                            article.lines = fullArticle.lines
                            article.rate = fullArticle.rate
                            articles.add(article)
                        } catch (ex: RuntimeException) {
                            Timber.d(ex)
                            val fullArticle = owner.getLayout().findArticle(element.asJsonObject["ArticleId"].asString)
                            articles.add(fullArticle)
                        }
                    }
                }
                articles
            }
            else -> IssueApi.getIssueInfo(owner as Service, (t as JsonElement).asJsonObject["issue"].asString)
        }
    }
}
