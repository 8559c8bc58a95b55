/*
 * Shared stateless click listener; the single instance can serve every exit tab.
 */
package app.fragments;

import android.app.Activity;
import android.view.View;

import app.navigation.PageNavigator;

/**
 * The exit tab of the navigation bar: closes the reader by finishing the activity that shows the
 * bar.
 */
public final class ExitAction implements View.OnClickListener {
    public static final ExitAction INSTANCE = new ExitAction();

    private ExitAction() {
    }

    @Override
    public final void onClick(View view) {
        // The view's context is resolved to its activity through PageNavigator before finish is
        // called on it.
        Activity activity = PageNavigator.getActivity(view.getContext());
        activity.finish();
    }
}
