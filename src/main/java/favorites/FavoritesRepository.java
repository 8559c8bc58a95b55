/*
 * A thin facade over one NewspaperSync, created with the repository; both reading the favourites
 * and changing one entry go through it.
 */
package favorites;

import app.service.NewspaperSync;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The user's favourite publications, kept on the server as "my newspapers".
 */
public final class FavoritesRepository {
    public final NewspaperSync sync = new NewspaperSync();

    /** The ids of the favourite publications. */
    public final Single<Object> load(Service service, String onlineToken) {
        // Needs the online token; the result is typed Object, so callers must cast the returned
        // ids.
        return sync.fetchNewspapers(service, onlineToken);
    }

    /** Adds the publication with this cid to the favourites, or removes it. */
    public final Completable setFavorite(Service service, String cid, boolean favorite) {
        // The favorite flag chooses between adding and removing; completion carries no data.
        return sync.fetchByCid(service, cid, favorite);
    }
}
