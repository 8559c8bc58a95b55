/*
 * Handles the two actions of the translated-text popup for an article view: accepting opens
 * settings through the settings store from the view's router fragment, while the settings button
 * defers to the article view's listener.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import autotranslate.TranslatedPopup;

import app.di3.AppComponent;

import app.navigation.PageNavigator;

public final class ArticleDetailsCallbacks implements TranslatedPopup.TranslatedPopupListener {

    public final ArticleDetailsView articleView;

    public ArticleDetailsCallbacks(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override
    public void onAccept() {
        AppComponent component = AppComponent.getInstance();
        component.getSettingsStore()
                .openSettings(PageNavigator.findRouterFragment(articleView.getContext()));
    }

    @Override
    public void onSettingsClicked() {
        articleView.listener.openSettings();
    }
}
