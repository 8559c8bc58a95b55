/*
 * A value passed along when a newspaper's follow state changes, together with whether to tell the
 * user. All three fields decide equality.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.Objects;

/**
 * Whether a newspaper is a favourite (followed), its title for the message, and whether the change
 * should be announced to the user.
 */
public final class FavoriteStatus {
    public final boolean isFavorite;
    public final String newspaperTitle;
    /**
     * Separate from isFavorite, so a state can change without a message.
     */
    public final boolean showNotification;

    public FavoriteStatus(boolean isFavorite, String newspaperTitle, boolean showNotification) {
        this.isFavorite = isFavorite;
        this.newspaperTitle = newspaperTitle;
        this.showNotification = showNotification;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getNewspaperTitle() {
        return newspaperTitle;
    }

    public boolean getShowNotification() {
        return showNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FavoriteStatus)) return false;
        FavoriteStatus that = (FavoriteStatus) o;
        // showNotification counts too: (true, "X", true) and (true, "X", false) are unequal, so
        // code comparing values sees two different states.
        return isFavorite == that.isFavorite && showNotification == that.showNotification
                && Objects.equals(newspaperTitle, that.newspaperTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isFavorite, newspaperTitle, showNotification);
    }
}
