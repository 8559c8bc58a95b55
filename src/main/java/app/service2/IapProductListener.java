/*
 * Builds an IapProduct from each matched XML element and adds it to a shared list unless it is a
 * subscription dated at or after the cutoff.
 */
package app.service2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public final class IapProductListener implements StartElementListener {
    
    @Override
    public void start(Attributes attributes) {
        Date date = this.cutoff;
        List list = this.products;
        boolean flag = "1".equals(attributes.getValue("is-subscription"));
        IapProduct iapproduct = new IapProduct(attributes.getValue("product-name"), attributes.getValue("sku"), flag, "1".equals(attributes.getValue("non-consumable")), "1".equals(attributes.getValue("is-renewable")), attributes.getValue("back-issues"), attributes.getValue("internal-bundle-id"));
        Date date1 = iapproduct.date;
        // Kept when it is not a subscription, has no date, or the cutoff is strictly later than
        // its date; a subscription dated exactly at the cutoff is dropped. The cutoff is read only
        // for dated subscriptions, so a null cutoff fails only there.
        if(false == flag || null == date1 || date.after(date1)) {
            list.add(iapproduct);
        }
    }
    
    public IapProductListener(Date date, List list) {
        cutoff = date;
        products = list;
    }
    
    public final Date cutoff;
    
    public final List products;
}
