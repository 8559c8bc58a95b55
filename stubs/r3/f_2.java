// Stand-in for com.android.billingclient.api.BillingResult (Play Billing 5+, not served), under the
// short name the callers use: the response code in field a (0 OK, 1 user cancelled, 2 no service).
package r3;

public final class f_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;

    public int a;
    public String b;

    public f_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
