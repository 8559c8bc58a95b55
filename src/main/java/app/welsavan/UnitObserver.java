/*
 * Shared observer for the search results LiveData that casts each value to Unit and otherwise does
 * nothing with it.
 */
package app.welsavan;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class UnitObserver implements Observer {
    public static final UnitObserver INSTANCE = new UnitObserver();

    @Override
    public final void onChanged(Object obj) {
        Unit unit = (Unit) obj;
        int i = PublicationsSearchFragment.$r8$clinit;
    }
}
