package app.database2;

import app.catalog3.Publication;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders IssueRepository.TypeCount items by their type's localized name, using the collator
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
        Publication.PublicationKind pcg1 = ((IssueRepository.TypeCount)p1).type;
        Publication.PublicationKind pcg2 = ((IssueRepository.TypeCount)p2).type;
        return collator.compare(pcg1.getLocalizedName(), pcg2.getLocalizedName());
    }
}
