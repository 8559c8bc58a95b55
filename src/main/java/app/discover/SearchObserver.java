/*
 * Observes a Boolean from the view model and toggles the search icon on the fragment's toolbar.
 */
package app.discover;

import androidx.lifecycle.Observer;

import app.hub3.PublicationsFragment;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

/** Shows or hides the search icon of the hub's toolbar as the view model asks. */
public final class SearchObserver implements Observer<Boolean> {
    public final Object target;
    public final int kind;

    public SearchObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean show) {
        PublicationsToolbar toolbar = ((PublicationsFragment) target).toolbar;
        // The toolbar is null when the fragment has none at the moment; the update is then
        // skipped.
        if (toolbar != null) {
            // A null value counts as false, so the icon is hidden.
            toolbar.setSearchIconVisible(Boolean.TRUE.equals(show));
        }
    }
}
