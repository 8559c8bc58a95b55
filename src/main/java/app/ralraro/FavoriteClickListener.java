/*
 * On each click, toggles the favorite flag of a publication held in a Ref, updates the star icon
 * to match and posts a Favorites viewer event on the event bus.
 */
package app.ralraro;

import android.view.View;
import android.widget.ImageView;

import com.evsanor.magnoliabn2.android.R;

import app.bus.EventBus;
import app.catalog3.Publication;
import viewer.ViewerEvent;

import kotlin.jvm.internal.Ref;

/** Toggles the favorite flag of the shown newspaper, looking it up on first use. */
public final class FavoriteClickListener implements View.OnClickListener {
    public final ImageView icon;
    public final Ref.ObjectRef newspaper;
    public final TextFlowFragment host;

    public FavoriteClickListener(Ref.ObjectRef newspaper, TextFlowFragment host, ImageView icon) {
        this.newspaper = newspaper;
        this.host = host;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view) {
        // The lookup result is stored in the Ref, so later clicks reuse it. If findFavorite
        // returns null, the next click tries the lookup again.
        if (this.newspaper.element == null) {
            this.newspaper.element = this.host.findFavorite();
        }
        Publication publication = (Publication) this.newspaper.element;
        // If no publication is found, the click changes nothing and posts no event.
        if (publication != null) {
            // Flips the flag in place and uses the new value: true shows the filled icon and false
            // shows the empty one.
            this.icon.setImageResource((publication.favorite ^= true) ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
            EventBus.INSTANCE.post(new ViewerEvent(ViewerEvent.ViewerAction.Favorites));
        }
    }
}
