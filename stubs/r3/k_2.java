// Stand-in for com.android.billingclient.api.QueryProductDetailsParams (Play Billing 5+, not served),
// under the short name the callers use: built from its Builder a_2 holding a list of Product b_2.
package r3;

import java.util.ArrayList;
import java.util.List;

public final class k_2 {
    public final List<b_2> a;

    public k_2(a_2 builder) {
        this.a = new ArrayList<>(builder.a);
    }

    public static final class a_2 {
        public List<b_2> a;

        public final a_2 a(List<b_2> productList) {
            this.a = productList;
            return this;
        }
    }

    /** Product: id and type ("inapp" or "subs"). */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(String productId, String productType) {
            this.a = productId;
            this.b = productType;
        }
    }
}
