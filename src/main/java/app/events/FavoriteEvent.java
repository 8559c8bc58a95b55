/*
 * Tells favourite listeners which publication, by cid, changed and whether it is now a favourite
 * (true) or not.
 */
package app.events;

/**
 * Posted on the event bus when a publication was added to or removed from the favourites.
 */
public final class FavoriteEvent {
    public final String cid;
    public final boolean favorite;

    public FavoriteEvent(String cid, boolean favorite) {
        this.cid = cid;
        this.favorite = favorite;
    }
}
