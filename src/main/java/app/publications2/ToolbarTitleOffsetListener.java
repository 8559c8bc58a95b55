/*
 * Maps the app bar's collapse fraction to the title's translation, pivot and scale on each offset
 * change, unless the toolbar is always collapsed; with fixedToolbarTitle on, those values are then
 * overwritten with fixed collapsed ones.
 */
package app.publications2;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import app.di3.AppComponent;

/**
 * Moves and scales the toolbar title while the app bar collapses.
 */
public final class ToolbarTitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PublicationsToolbar toolbar;

    public ToolbarTitleOffsetListener(PublicationsToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (toolbar.alwaysCollapsed) {
            return;
        }
        // verticalOffset runs from 0 down to minus the scroll range, so percentage goes from 0
        // expanded to 1 collapsed; offset -100 with range 200 gives 0.5. A zero range yields 0
        // instead of dividing by zero.
        float percentage = appBarLayout.getTotalScrollRange() != 0
                ? Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange())
                : 0f;
        toolbar.getToolbarTitle().setTranslationX(percentage * toolbar.titleOffsetX);
        if (toolbar.hasVisibleFilters()) {
            // With filters shown, the title starts titleOffsetY above its place at percentage 0
            // and reaches it when fully collapsed.
            toolbar.getToolbarTitle().setTranslationY((percentage - 1) * toolbar.titleOffsetY);
        } else {
            toolbar.getToolbarTitle().setTranslationY(0f);
        }
        toolbar.getToolbarTitle().setPivotX(0f);
        toolbar.getToolbarTitle().setPivotY((float) (toolbar.getToolbarTitle().getHeight() / 2));
        // Scale falls linearly from 1.0 expanded to 0.6 collapsed; at 0.5 it is 0.8.
        float scale = 0.6f + 0.4f * (1 - percentage);
        toolbar.getToolbarTitle().setScaleX(scale);
        toolbar.getToolbarTitle().setScaleY(scale);

        // pin the title in its collapsed form
        if (AppComponent.getInstance().getConfig().fixedToolbarTitle.enabled) {
            toolbar.getToolbarTitle().setTranslationX(toolbar.titleOffsetX);
            // Uses the toolbar's own scroll range; range 200 with offset -50 moves the title up by
            // 150.
            toolbar.getToolbarTitle().setTranslationY(-(float) (toolbar.getTotalScrollRange() + verticalOffset));
            toolbar.getToolbarTitle().setPivotX(0f);
            toolbar.getToolbarTitle().setPivotY((float) (toolbar.getToolbarTitle().getHeight() / 2));
            toolbar.getToolbarTitle().setScaleX(0.6f);
            toolbar.getToolbarTitle().setScaleY(0.6f);
        }
    }
}
