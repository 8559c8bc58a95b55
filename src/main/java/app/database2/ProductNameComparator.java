/*
 * Orders categories by display name using the supplied collator, so the comparison follows locale
 * rules rather than raw character codes.
 */
package app.database2;

import java.text.Collator;
import java.util.Comparator;

import app.catalog3.Category;

public final class ProductNameComparator implements Comparator
{
    /**
     * Set once in the constructor. Its locale and strength decide whether case or accent
     * differences count.
     */
    public final Collator collator;

    @Override
    public final int compare(Object p1, Object p2)
    {
        Collator collator = this.collator;
        Category product1 = (Category)p1;
        Category product2 = (Category)p2;
        return collator.compare(product1.displayName, product2.displayName);
    }

    public ProductNameComparator(Collator collator)
    {
        this.collator = collator;
    }
}
