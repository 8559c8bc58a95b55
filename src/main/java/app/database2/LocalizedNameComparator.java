package app.database2;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders IssueRepository.GroupEntry items by their group's localized name, using the collator
 * rather than raw character order.
 */
public final class LocalizedNameComparator implements Comparator
{
    public final Collator collator;

    public LocalizedNameComparator(Collator collator)
    {
        this.collator = collator;
    }

    @Override
    public final int compare(Object p1, Object p2)
    {
        Collator collator = this.collator;
        ProductCategoryGroup pcg1 = ((IssueRepository.GroupEntry)p1).group;
        ProductCategoryGroup pcg2 = ((IssueRepository.GroupEntry)p2).group;
        return collator.compare(pcg1.getLocalizedName(), pcg2.getLocalizedName());
    }
}
