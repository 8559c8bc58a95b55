/*
 * Sorts countries by name using the collator, but a country whose isoCode is "_i" is placed first.
 */
package app.database2;

import java.text.Collator;
import java.util.Comparator;

import app.catalog3.Country;

public final class IssueOrderComparator implements Comparator
{
    public final Collator collator;

    @Override
    public final int compare(Object p1, Object p2)
    {
        Collator collator = this.collator;
        Country c1 = (Country)p1;
        Country c2 = (Country)p2;
        // Calling equals on the literal lets a null isoCode pass. Names go straight to the
        // collator.
        return "_i".equals(c1.isoCode) ? -1 : "_i".equals(c2.isoCode) ? 1 : collator.compare(c1.name, c2.name);
    }

    public IssueOrderComparator(Collator collator)
    {
        this.collator = collator;
    }
}
