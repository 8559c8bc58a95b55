/*
 * Renewal outcomes. The Moshi @Json names set each constant's JSON string, so RENEWED reads and
 * writes as "Renewed".
 */
package book.access;

import com.squareup.moshi.Json;

public enum RenewalStatus {
    @Json(name = "Unchanged")
    UNCHANGED,

    @Json(name = "Renewed")
    RENEWED,

    @Json(name = "GracePeriodAdded")
    GRACE_PERIOD_ADDED,

    @Json(name = "PurchaseRequired")
    PURCHASE_REQUIRED
}
