package app.navigation;

import android.content.Intent;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Lets fragments reach the router fragments and pass activity results on.
 */
public interface NavigationHost {
    RouterFragment getRouterFragment();

    RouterFragment getSecondaryFragment();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /** Whether the host shows its default toolbar over the fragments; a reader with its own toolbar says no. */
    default boolean showsDefaultToolbar() {
        return true;
    }
}
