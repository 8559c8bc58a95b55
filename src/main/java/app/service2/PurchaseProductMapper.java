/*
 * Two steps for book purchase data, chosen by kind: JSON_ARRAY unwraps a JSON array, and
 * FIRST_PURCHASABLE turns a list of BookPurchaseProduct into a Single holding an access state.
 */
package app.service2;

import book.access.BookAccessState;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;

import java.util.Iterator;
import java.util.List;

public final class PurchaseProductMapper implements io.reactivex.functions.Function {
    
    public static final app.service2.PurchaseProductMapper JSON_ARRAY;
    
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch(kind) {
            case 0: 
                // Throws IllegalStateException if the element is not a JSON array.
                return ((java.lang.Object)((JsonElement)obj).getAsJsonArray());
            default: 
            {
                Iterator iterator = ((List)obj).iterator();
                Object found;
                // Linear search for the first product whose price is 0.0F; found stays null when
                // none matches or the list is empty.
                while(true) {
                    if(!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    // Exact float equality: only a price stored as zero matches.
                    if(((BookPurchaseProduct)found).price == 0.0F) {
                        break;
                    }
                }
                BookPurchaseProduct bookpurchaseproduct = (BookPurchaseProduct)found;
                // Example: prices 4.99, 0.0, 0.0 wrap the second product in Purchasable; with no
                // zero price the result is Free.instance. The value is already a Single, so the
                // caller has to flatten it, as with flatMap.
                if(null != bookpurchaseproduct) {
                    return ((java.lang.Object)io.reactivex.Single.just(new BookAccessState.Purchasable(bookpurchaseproduct)));
                }
                return ((java.lang.Object)io.reactivex.Single.just(BookAccessState.Free.instance));
            }
        }
    }
    
    static 
    {
        JSON_ARRAY = new app.service2.PurchaseProductMapper(0);
        FIRST_PURCHASABLE = new app.service2.PurchaseProductMapper(1);
    }
    
    public PurchaseProductMapper(int i) {
        kind = i;
    }
    
    public final int kind;
    
    public static final app.service2.PurchaseProductMapper FIRST_PURCHASABLE;
}
