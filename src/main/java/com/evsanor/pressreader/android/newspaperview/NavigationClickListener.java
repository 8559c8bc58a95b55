/*
 * Stateless click listener shared through INSTANCE. Every click posts a new SettingsChangedEvent
 * on the app-wide EventBus, whatever view was clicked.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.bus.EventBus;

import app.dispatch2.BaseActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final static NavigationClickListener INSTANCE = new NavigationClickListener();

    @Override
    public final void onClick(View view) {
        EventBus.instance.post(new BaseActivity.SettingsChangedEvent());
    }
}
