/*
 * Acts as a shared Rx Function whose kind picks one of three mappings, with the source object cast
 * to the type that branch needs. Kind 0 is fetchConfig's error fallback, kind 1 parses a book page
 * result, and any other kind makes sure a premium product appears in the payment view model's
 * product list before passing the product info through unchanged.
 */
package analytics;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import app.payment3.PaymentViewModel;
import app.pricing.PremiumProductInfo;
import books.BookService;

import kotlin.jvm.internal.Intrinsics;

public final class
ResponseMapper
    implements io.reactivex.functions.Function
{
    public final int kind;

    public final Object source;

    @Override
    public final Object
    apply(Object it)
        throws IOException
    {
        switch (kind) {
            case 0: {
                final AnalyticsConfig analyticsConfig = (AnalyticsConfig) source;

                // The throwable only passes a null check; whatever failed, the result is the
                // config captured when the fallback was built.
                Intrinsics.checkNotNullParameter(((Throwable) it), "it");

                return analyticsConfig;
            }


            case 1: {
                final BookService bookService = (BookService) source;

                final JsonElement
                b = (JsonElement) it;

                Intrinsics.checkNotNullParameter(bookService, "this$0");
                Intrinsics.checkNotNullParameter(b, "result");

                return bookService.parseBookPagedResult(b);
            }


            default: {
                final PaymentViewModel pvm = (PaymentViewModel) source;
                final PremiumProductInfo premiumProductInfo1 = (PremiumProductInfo) it;

                Intrinsics.checkNotNullParameter(pvm, "this$0");
                Intrinsics.checkNotNullParameter(premiumProductInfo1, "premiumProductInfo");

                // This list is changed in place below, so every holder of the same response sees
                // an added product.
                final List<IapProduct> iapProducts = pvm.getIssuesResponse().iapProducts;
                Intrinsics.checkNotNullExpressionValue(iapProducts, "getIssuesResponse.iapProducts");

                boolean found = false;

                {
                    // Linear scan by productId with null-tolerant comparison that stops at the
                    // first match; an empty list skips the loop, so found stays false.
                    final boolean isEmpty = iapProducts.isEmpty();

                    if (!isEmpty) {
                        final Iterator<IapProduct> iterator = iapProducts.iterator();

                        while (iterator.hasNext()) {
                            final IapProduct iapProduct = iterator.next();

                            final String iapProduct2 = iapProduct.productId;

                            final String s = premiumProductInfo1.premiumProductId;

                            if (Intrinsics.areEqual(iapProduct2, s)) {
                                found = true;
                                break;
                            }
                        }
                    }
                }

                // Adds the premium product when the issues response does not list it yet
                if (!found) {
                    final String s3 = premiumProductInfo1.premiumProductId;

                    // A null or empty premium id adds nothing. E.g. products "a" and "b" with
                    // premium id "c" gain a third entry "c", while premium id "a" leaves the list
                    // as is.
                    if (s3 != null && s3.length() != 0) {
                        // The added entry carries only the product id; the other text fields are
                        // empty and the three flags are false.
                        final IapProduct iapProduct3
                                = new IapProduct("", premiumProductInfo1.premiumProductId, false, false, false, "", "");

                        final List<IapProduct> list = pvm.getIssuesResponse().iapProducts;

                        list.add(iapProduct3);
                    }
                }

                // The input object is returned, so this mapping only affects the product list.
                return premiumProductInfo1;
            }


        }
    }

    public ResponseMapper(Object source, int kind)
    {
        this.kind = kind;
        this.source = source;
    }
}
