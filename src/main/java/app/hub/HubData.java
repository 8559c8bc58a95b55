/*
 * A mutable holder of three lists whose equality and hash follow the lists' contents; setData
 * replaces all three lists of one instance with those of another.
 */
package app.hub;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What the hub list shows: its newspapers, publications and channels. Two hub data are equal when
 * all three lists are.
 */
public final class HubData {
    public static final Companion Companion = new Companion();
    /** No newspapers, publications or channels: what the list shows when a result has no data. */
    public static final HubData EMPTY = new HubData(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

    public List<HubItem.Newspaper> newspapers;
    public List<HubItem> publications;
    public List<HubItem> channels;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The lists are stored as given, not copied, so a caller changing its list changes this data
     * too.
     */
    public HubData(List<HubItem.Newspaper> newspapers, List<HubItem> publications, List<HubItem> channels) {
        this.newspapers = newspapers;
        this.publications = publications;
        this.channels = channels;
    }

    /**
     * Each call gets three new empty lists, so two instances made this way never share them.
     */
    public HubData() {
        this(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    /** Takes the lists of the other hub data, so this one shows what it shows. */
    public final void setData(HubData data) {
        // Only references move: after a.setData(b), a and b hold the same three lists, so adding
        // to one shows in the other; taking the lists of EMPTY shares them with every user of
        // EMPTY.
        this.newspapers = data.newspapers;
        this.publications = data.publications;
        this.channels = data.channels;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HubData)) {
            return false;
        }
        HubData data = (HubData) other;
        return Objects.equals(newspapers, data.newspapers) && Objects.equals(publications, data.publications)
                && Objects.equals(channels, data.channels);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(newspapers, publications, channels);
    }
}
