/*
 * Book access states, modelled as subclasses. Free is a single shared instance. Restricted only
 * checks that its status argument is non-null. Purchasable carries the product that can be bought.
 * Code tells the states apart by their subclass.
 */
package book.access;

import com.evsanor.pressreader.android.core.catalog.books.model.BookAccessStatus;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;

import kotlin.jvm.internal.Intrinsics;

public abstract class BookAccessState {

    public static final class Free extends BookAccessState {
        public static final Free instance = new Free();
    }

    public static final class Restricted extends BookAccessState {

        public Restricted(BookAccessStatus bookAccessStatus) {
            super();
            Intrinsics.checkNotNullParameter(bookAccessStatus, "bookAccessStatus");
        }
    }

    public static final class Purchasable extends BookAccessState {
        public final BookPurchaseProduct product;

        public Purchasable(BookPurchaseProduct bookPurchaseProduct) {
            this.product = bookPurchaseProduct;
        }
    }
}
