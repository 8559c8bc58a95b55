/*
 * Builds one BundleProduct from the attributes of each matched XML element and appends it to a
 * caller-supplied list.
 */
package app.service2;

import android.sax.StartElementListener;

import app.util.NumberUtils;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.List;

import org.xml.sax.Attributes;

public final class BundleProductListener implements StartElementListener {
    
    @Override
    public void start(Attributes attributes) {
        // Flags are true only for the exact value "1". A missing or non-numeric id makes
        // Integer.parseInt throw NumberFormatException out of start, while issue-date-to is read
        // through NumberUtils.parseInt.
        products.add(new BundleProduct(Integer.parseInt(attributes.getValue("id")), attributes.getValue("product-name"), "1".equals(attributes.getValue("is-subscription")), "1".equals(attributes.getValue("non-consumable")), "1".equals(attributes.getValue("is-renewable")), attributes.getValue("price"), new BundleProduct.Period(NumberUtils.parseInt(attributes.getValue("issue-date-to"), 10, 1), attributes.getValue("issue-date-to-type"))));
    }
    
    public BundleProductListener(List list) {
        products = list;
    }
    
    public final List products;
}
