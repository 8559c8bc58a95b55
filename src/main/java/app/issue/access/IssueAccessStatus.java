/*
 * Value object recording whether an issue can be accessed and which in-app products apply.
 * Equality and hashing cover both fields, and a helper lists the products' ids.
 */
package app.issue.access;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class IssueAccessStatus {
    public final boolean isAccessGranted;
    public final List<IapProduct> iapProducts;

    public IssueAccessStatus(boolean isAccessGranted, List<IapProduct> iapProducts) {
        this.isAccessGranted = isAccessGranted;
        this.iapProducts = iapProducts;
    }

    public final List<String> getProductIds() {
        // Presized to the product count; the ids keep the products' order, and duplicates are
        // kept.
        ArrayList<String> productIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.iapProducts, 10));
        for (IapProduct iapProduct : this.iapProducts) {
            productIds.add(iapProduct.productId);
        }
        return productIds;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("IssueAccessStatus(isAccessGranted=");
        builder.append(this.isAccessGranted);
        builder.append(", iapProducts=");
        builder.append(this.iapProducts);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IssueAccessStatus)) {
            return false;
        }
        IssueAccessStatus issueAccessStatus = (IssueAccessStatus) obj;
        if (this.isAccessGranted != issueAccessStatus.isAccessGranted) {
            return false;
        }
        // The lists are compared with their own equals, so two statuses are equal only when they
        // hold equal products in the same order.
        return Intrinsics.areEqual(this.iapProducts, issueAccessStatus.iapProducts);
    }

    @Override
    public final int hashCode() {
        int granted = this.isAccessGranted ? 1 : 0;
        int flag = granted;
        if (granted != 0) {
            flag = 1;
        }
        // The flag adds 31 when access is granted, so a granted status with an empty list hashes
        // to 1 + 31 = 32, and a non-granted one to 1.
        return this.iapProducts.hashCode() + (flag * 31);
    }
}
