/*
 * Value holder for a bundle product the user owns: the user product id, the subscription status,
 * an optional renewal date and the publications in the bundle. equals, hashCode and toString all
 * cover the same fields, leaving out the duplicate bundle reference.
 */
package app.purchase2;

import app.catalog3.Publication;
import app.bundles.SubscriptionStatus;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserBundleProduct {
    public int userProductId;
    public BundleProduct bundleProduct;
    // The product under the name other callers use; bundleProduct is set only here.
    public final BundleProduct bundle;
    public SubscriptionStatus status;
    /**
     * Null until set after construction; a null date hashes as 0.
     */
    public Date renewDate = null;
    /**
     * Starts empty and is filled through the list itself, since the reference is final.
     */
    public final List<Publication> bundleItems = new ArrayList<>();

    public UserBundleProduct(int userProductId, BundleProduct product, SubscriptionStatus status) {
        // Only status is null-checked, and Intrinsics throws for a null status.
        Intrinsics.checkNotNullParameter(status, "status");
        this.userProductId = userProductId;
        this.bundleProduct = product;
        this.bundle = product;
        this.status = status;
    }

    public String toString() {
        return "UserBundleProduct(userProductId=" + this.userProductId + ", bundleProduct=" + this.bundleProduct + ", status=" + this.status + ", renewDate=" + this.renewDate + ", bundleItems=" + this.bundleItems + ')';
    }

    public boolean equals(Object o1) {
        if(this == o1) {
            return true;
        } else if(!(o1 instanceof UserBundleProduct)) {
            return false;
        } else {
            UserBundleProduct other = (UserBundleProduct) o1;
            if(this.userProductId != other.userProductId) {
                return false;
            } else if(!Intrinsics.areEqual(this.bundleProduct, other.bundleProduct)) {
                return false;
            } else if(this.status != other.status) {
                return false;
            } else if(!Intrinsics.areEqual(this.renewDate, other.renewDate)) {
                return false;
            } else if(!Intrinsics.areEqual(this.bundleItems, other.bundleItems)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * status, renewDate and bundleItems can change after construction and feed the hash, so
     * mutating them while the object is in a HashSet or is a HashMap key leaves it in the wrong
     * bucket.
     */
    public int hashCode() {
        var idHash = Integer.hashCode(this.userProductId);
        int result = idHash * 31 + this.bundleProduct.hashCode();
        result = result * 31 + this.status.hashCode();
        Date renewDate = this.renewDate;
        result = result * 31 + (renewDate == null ? 0 : renewDate.hashCode());
        return result * 31 + this.bundleItems.hashCode();
    }
}
