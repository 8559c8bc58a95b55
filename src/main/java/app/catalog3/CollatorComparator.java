/*
 * Orders Country objects by their name field using the supplied Collator, so sorting follows that
 * collator's rules rather than plain String ordering.
 */
package app.catalog3;

import java.text.Collator;
import java.util.Comparator;

public final class CollatorComparator implements Comparator<Country> {
    public final Collator collator;

    public CollatorComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(Country country, Country country2) {
        Collator collator = this.collator;
        return collator.compare(country.name, country2.name);
    }
}
