/*
 * Holds one filter button: a type code, a label, a count and the NewspaperFilter it stands for.
 * BannerDataBuilder uses 1 for type, book and free buttons and 2 for country buttons. Equality
 * compares all four fields.
 */
package filterbuttons;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Objects;

public final class FilterItem {
    public final String label;
    public int count;
    public NewspaperFilter filter;
    public final int type;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || FilterItem.class != other.getClass()) {
            return false;
        } else {
            FilterItem that = (FilterItem) other;
            if (this.type != that.type) {
                return false;
            } else if (this.count != that.count) {
                return false;
            } else if (!Objects.equals(this.label, that.label)) {
                return false;
            } else {
                return Objects.equals(this.filter, that.filter);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, plus fixed constants, so equal items
        // hash equally. count and filter are mutable, so changing either while the item is a hash
        // key changes its hash.
        int result = this.type;
        result = result * 31 + (this.label != null ? this.label.hashCode() : 0);
        result = result * 31 + 0;
        result = result * 31 + 0;
        result = result * 31 + this.count;
        result = result * 31;
        result += this.filter != null ? this.filter.hashCode() : 0;
        result = result * 31 + 1;
        return result;
    }

    public FilterItem(int type, String label) {
        this.type = type;
        this.label = label;
    }
}
