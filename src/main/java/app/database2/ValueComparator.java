/*
 * Orders languages by name through the supplied collator, so the order follows the collator's
 * locale rules.
 */
package app.database2;

import java.text.Collator;
import java.util.Comparator;

import app.catalog3.Language;

public final class ValueComparator implements Comparator
{
    /**
     * Given once in the constructor and shared by every comparison.
     */
    public final Collator collator;

    @Override
    public final int compare(Object p1, Object p2)
    {
        Collator collator = this.collator;
        Language l1 = (Language)p1;
        Language l2 = (Language)p2;
        return collator.compare(l1.getName(), l2.getName());
    }

    public ValueComparator(Collator collator)
    {
        this.collator = collator;
    }
}
