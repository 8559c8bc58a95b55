/*
 * Kotlin no-argument callback that shows the keyboard on the onboarding fragment's search view,
 * then empties its text, and returns Unit. The field is read again before each step, and a null
 * view skips that step.
 */
package app.onboarding;

import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClearSearchAction extends Lambda<Unit> implements Function0<Unit> {
    public final OemOnboardingFragment fragment;

    @Override
    public final Unit invoke() {
        SearchView searchView = this.fragment.searchView;
        if (searchView != null) {
            searchView.showKeyboard();
        }
        SearchView searchView1 = this.fragment.searchView;
        if (searchView1 != null) {
            searchView1.setText("");
        }
        return Unit.INSTANCE;
    }

    public ClearSearchAction(final OemOnboardingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
