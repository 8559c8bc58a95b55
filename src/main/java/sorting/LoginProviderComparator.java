/*
 * Compares login providers by their display titles. A title comes from the string resource when
 * there is one and otherwise from getTitle. Collation uses the default locale's Collator, fixed
 * when the comparator is built.
 */
package sorting;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

import app.auth2.LoginProvider;

/** Orders login providers by the title the sign-in screen shows, alphabetically for the locale. */
public final class LoginProviderComparator implements Comparator<LoginProvider> {
    private final Context context;
    /**
     * Taken for the default locale at construction, so a later locale change is not applied to
     * this instance.
     */
    private final Collator collator = Collator.getInstance();

    public LoginProviderComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(LoginProvider a, LoginProvider b) {
        return collator.compare(titleOf(a), titleOf(b));
    }

    private String titleOf(LoginProvider provider) {
        // A resource id of 0 means no resource title. A null title becomes "", which collates
        // before any other title.
        String title = provider.getTitleRes() != 0 ? context.getString(provider.getTitleRes()) : provider.getTitle();
        return title != null ? title : "";
    }
}
