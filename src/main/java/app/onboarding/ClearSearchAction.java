package app.onboarding;

import com.evsanor.pressreader.android.view.SearchView;

import app.functions.Function0;
import app.jvm.Lambda;
import app.kotlinbase.Unit;

public final class ClearSearchAction extends Lambda implements Function0 {
    public final OnboardingFragment fragment;

    @Override
    public final Object invoke() {
        // The keyboard is shown before the text is cleared; each step is skipped when the search
        // view is null.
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

    public ClearSearchAction(final OnboardingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
