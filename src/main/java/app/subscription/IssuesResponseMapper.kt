/*
 * Works as an RxJava mapping step that turns a DqResponse into a GetIssuesResponse. On success it
 * reads every child of the "products" node into an IapProduct and drops the ones whose end date
 * has not passed. It then reads every child of "internal-bundle-products" into a BundleProduct and
 * combines the "issue" attributes, both lists and the constructor's service and isRenewable into
 * the result. Any other response has its exception rethrown, which fails the stream.
 */
package app.subscription

import app.dq.model.DqResponse
import app.dq.model.DqError as Error
import app.dq.model.DqSuccess as Success
import dates.DateFormats
import app.handler.GooglePurchase
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import java.util.Date

class IssuesResponseMapper(
    val repository: IssuesLoader,
    val date: Date,
    val service: Service,
    val isRenewable: Boolean
) : io.reactivex.functions.Function<DqResponse, GetIssuesResponse> {

    /**
     * A val fixed at null, so publicationDateTo and productId below are always null and the
     * product list is passed on whenever it is non-empty.
     */
    val filter: GooglePurchase? = null
    /**
     * Always true; it is passed unchanged as the subscriber flag of the result.
     */
    val isSubscriber: Boolean = true

    override fun apply(dqResponse: DqResponse): GetIssuesResponse {
        val response = dqResponse.response
        when (response) {
            is Success -> {
                val fNode = response.xml
                val publicationDateTo = filter?.productId
                val productId = filter?.productId
                val catalogNode = fNode.getChild("products")
                // One IapProduct per child node. Each flag is true only when its attribute is
                // exactly "1", so "0", "true" or a missing attribute all give false.
                val presetProducts = ArrayList<IapProduct>().apply {
                    for (b in catalogNode.children) {
                        val product = IapProduct(
                            b.getAttribute("product-name"),
                            b.getAttribute("sku"),
                            (b.getAttribute("is-subscription") == "1"),
                            (b.getAttribute("non-consumable") == "1"),
                            (b.getAttribute("is-renewable") == "1"),
                            b.getAttribute("back-issues"),
                            b.getAttribute("internal-bundle-id")
                        )
                        add(product)
                    }
                }
                // Drops products whose end date is not before the requested date.
                val products = presetProducts.filter {
                    // A product is dropped only when all three conditions hold. For example, with
                    // an end date on day 10, a requested date on day 12 keeps it (date.after is
                    // true), while day 10 or day 9 drops it. A product without an end date is
                    // always kept.
                    !(it.hasEndDate &&
                            (it.endDate != null) &&
                            !date.after(it.endDate)
                            )
                }
                val bundleProducts = ArrayList<BundleProduct>().apply {
                    for (b in fNode.getChild("internal-bundle-products").children) {
                        // The "id" attribute goes through String.toInt, so a non-numeric id throws
                        // NumberFormatException and fails the whole mapping.
                        val product = BundleProduct(
                            b.getAttribute("id").toInt(),
                            b.getAttribute("product-name"),
                            (b.getAttribute("is-subscription") == "1"),
                            (b.getAttribute("non-consumable") == "1"),
                            (b.getAttribute("is-renewable") == "1"),
                            b.getAttribute("price"),
                            BundleProduct.Period(
                                DateFormats.parseInt(b.getAttribute("issue-date-to"), 10, 1),
                                b.getAttribute("issue-date-to-type")
                            )
                        )
                        add(product)
                    }
                }
                // The constructor arguments are positional: issue attributes, products, bundles,
                // service, isRenewable, isSubscriber, then false and null.
                return GetIssuesResponse(
                    fNode.getChild("issue").attributes,
                    if (products.isNotEmpty()) {
                        if ((publicationDateTo == null) &&
                            (productId == null)
                        ) {
                            products
                        } else {
                            null
                        }
                    } else {
                        null
                    },
                    bundleProducts,
                    service,
                    isRenewable,
                    isSubscriber,
                    false,
                    null
                )
            }
            else -> {
                // Every non-Success response is cast to the error type, so any other response
                // subtype would throw ClassCastException instead of its own exception.
                throw (response as Error).exception
            }
        }
    }
}
