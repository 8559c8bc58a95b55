/*
 * Comparator that orders IssueDateInfo newest first, because it compares the second argument's
 * date against the first's.
 */
package app.service2;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateComparators implements Comparator {
	public static final IssueDateComparators DESCENDING_DATE = new IssueDateComparators();

	@Override
	public final int compare(Object obj, Object obj2) {
		return ((IssueDateInfo) obj2).date.compareTo(((IssueDateInfo) obj).date);
	}
}
