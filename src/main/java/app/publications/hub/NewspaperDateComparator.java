package app.publications.hub;

import app.catalog3.Publication;
import app.util.ErrorStates;

import java.util.Comparator;

// Orders newspapers by their latest issue date, newest first.
public final class NewspaperDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        // Arguments are swapped so later dates sort first.
        return ErrorStates.compareValues(((Publication) o1).getLatestIssueDate(), ((Publication) o).getLatestIssueDate());
    }
}
