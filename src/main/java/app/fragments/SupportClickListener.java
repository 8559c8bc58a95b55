/*
 * Click listener singleton that posts a new BaseActivity.SettingsChangedEvent on the shared
 * EventBus on each click, ignoring the view.
 */
package app.fragments;

import android.view.View;

import app.dispatch2.BaseActivity;

import app.bus.EventBus;

public final class SupportClickListener implements View.OnClickListener {
    public static final SupportClickListener INSTANCE = new SupportClickListener();

    @Override
    public final void onClick(View v) {
        EventBus.INSTANCE.post(new BaseActivity.SettingsChangedEvent());
    }
}
