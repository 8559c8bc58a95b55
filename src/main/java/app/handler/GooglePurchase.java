/*
 * Plain holder whose sku and token are fixed at construction, while userId and cid start as null
 * for a caller to set.
 */
package app.handler;

/** A Google Play purchase sent along with an issue access request: its product (sku) and token. */
public final class GooglePurchase {
    public final String sku;
    public final String token;
    /** The purchased product; a Play purchase names its product by the sku. */
    public final String productId;
    public String userId;
    public String cid;

    public GooglePurchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
        // Copied from sku, so the two always match.
        this.productId = sku;
    }
}
