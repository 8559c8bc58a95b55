/*
 * Wraps a context in an appcompat ContextThemeWrapper with the app's style, making a new wrapper
 * on each call, so views inflated with it resolve the theme's attributes.
 */
package theme;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.evsanor.magnoliabn2.android.R;

/** Gives views built outside a layout the app theme. */
public final class ThemeContextProvider {

    private ThemeContextProvider() {
    }

    public static Context wrap(Context context) {
        return new ContextThemeWrapper(context, R.style.Theme_Pressreader);
    }
}
