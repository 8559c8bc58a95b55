/*
 * Auto-translate dialog callback. Confirming opens the translation settings in the presenter
 * fragment's router fragment; declining does nothing. ArticleTranslationCallback creates it when
 * offering auto-translation.
 */
package app.articlemenu;

import app.autotranslate.AutoTranslateDialog;
import app.di3.AppComponent;

public final class ArticleRouterCallback implements AutoTranslateDialog.AutoTranslateCallback {

    public final ArticleDetailsPresenter presenter;

    @Override
    public final void onPositive() {
        AppComponent.getInstance().getSettingsStore().openTranslation(presenter.fragment.getRouterFragment());
    }

    public ArticleRouterCallback(ArticleDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNegative() {
    }
}
