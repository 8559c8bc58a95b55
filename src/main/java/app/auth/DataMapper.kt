/*
 * Adapts several unrelated conversions to one RxJava Function: apply switches on kind, casts the
 * stored target to the type that branch needs, and runs the branch in that target's scope so
 * members such as serviceManager, url, fetchLatestIssues and keepRaw resolve against it. A kind
 * paired with the wrong target or input type fails with ClassCastException at the cast.
 */
package app.auth

import app.service2.TextFlag
import app.subscription.IssuesLoader
import app.dq.model.DqResponse
import app.dq.model.DqError as Error
import app.dq.model.DqSuccess as Success
import app.issue.access.IssueAccessStatus
import app.feed2.CollectionFeed2
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater
import com.evsanor.pressreader.android.iap.IapProduct
import io.reactivex.functions.Function
import io.reactivex.Single
import homefeed.Item
import app.updates.ZipMapper

// Picks one of several mapping functions by kind.
class DataMapper(private val target: Any?, private val kind: Int) : Function<Any?, Any?> {

    @Throws(Exception::class)
    override fun apply(o: Any): Any {
        return when (kind) {
            // Looks up a service by the flag's text and, when one is found, points it at this
            // authorizer's url, shows it and clears the flag; the same TextFlag is returned
            // whether or not a service was found.
            0 -> (target as DeviceAuthorizer).run {
                val it = o as TextFlag
                    val micro = serviceManager.getService(it.text)
                    if (micro != null) {
                        micro.setUrl(url)
                        micro.visible = true
                        it.flag = false
                    }
                    it
            }
            // Returns the zipped Single itself rather than its value, pairing the unchanged
            // publication list with the latest-issue result through ZipMapper.
            1 -> (target as CatalogUpdater).run {
                val issueDetails = o as List<app.catalog3.Publication>
                    Single.zip(
                        Single.just(issueDetails),
                        fetchLatestIssues(issueDetails),
                        ZipMapper(this, 1)
                    )
            }
            // Ignores the input and yields the target string.
            2 -> target as String
            3 -> (target as IssuesLoader).run {
                val dqResponse = o as DqResponse
                    // Anything other than Success is cast to Error and its exception is rethrown,
                    // which fails the stream.
                    if (dqResponse.response !is Success) {
                      throw   (dqResponse.response as Error).exception
                    }
                    // Access is granted only when the issue element's result attribute is exactly
                    // "0"; each products child becomes an IapProduct whose flags are true only for
                    // the value "1", so a missing attribute reads as false.
                    with((dqResponse.response as Success).xml) {
                        IssueAccessStatus(
                            getChild("issue").attributes["result"] == "0",
                            getChild("products").children.map {
                               it.attributes.let { attributes ->
                                    IapProduct(
                                        attributes["product-name"],
                                        attributes["sku"],
                                        attributes["is-subscription"] == "1",
                                        attributes["non-consumable"] == "1",
                                        attributes["is-renewable"] == "1",
                                        attributes["back-issues"],
                                        attributes["internal-bundle-id"]
                                    )
                                }
                            }.toList()
                        )
                    }
            }
            else -> (target as CollectionFeed2).run {
                val items = o as List<Item>
                    // Type-8 items are dropped only while keepRaw is true; otherwise the list
                    // passes through unchanged.
                    items.filterNot {
                        keepRaw && it.viewType == 8
                    }
            }
        }
    }
}
