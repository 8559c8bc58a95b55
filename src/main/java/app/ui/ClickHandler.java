/*
 * Routes view clicks to one of six handlers, selected by the integer passed at construction, and
 * casts the single captured object to the type that branch needs. The branches open the
 * authorization screen from the accounts or payment options fragment, hide article ads, show a
 * translation popup anchored on an article's badge, dismiss an info dialog, or forward a
 * navigation bar tap. The navigation branch tracks the button label, then calls the button's own
 * listener, and then posts an event on the event bus, in that order.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.article2.ArticleFragment;
import app.articlemenu.ArticleSource2;
import app.bus.EventBus;
import app.di3.AppComponent;
import app.dialogs.InfoDialog;
import app.download.ArticleOptions;
import app.navigation.NavigationBarController;
import app.navigation.NavigationHost;
import app.navigation.PageNavigator;
import app.payment.PaymentOptionsFragment;
import app.signals.NavigationButtonClicked;

import autotranslate.TranslatedPopup;
import autotranslate.TranslationViewType;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsCallbacks;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.TranslationBadgeView;
import com.evsanor.pressreader.android.view.NavigationBarButton;

import java.util.Locale;

/** Click listener shared by several views; {@code kind} selects the handler that runs. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 4 pick a specific branch, and any other value falls to the navigation-button
     * branch.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                AccountsFragment2 accountsFragment2 = (AccountsFragment2) this.target;
                int i2 = AccountsFragment2.NO_KEY;
                Bundle bundle = new Bundle();
                // Email-login skipping is requested only when a default service exists and
                // accounts are enabled in the config; otherwise the flag stays false.
                if (app.core.Services.getDefaultService() != null && AppComponent.getInstance().getConfig().accounts.enabled) {
                    z = true;
                }
                bundle.putBoolean("is_skipping_to_email_login", z);
                bundle.putBoolean("toLocalStore", true);
                // The authorization screen opens through the accounts fragment's router with the
                // two flags set above.
                AppComponent.getInstance().getSettingsStore().showAuthorizationFragment(accountsFragment2.getDialogRouter(), bundle, -1);
                return;
            case 1:
                ArticleFragment articleFragment = (ArticleFragment) this.target;
                ArticleFragment.Companion companion = ArticleFragment.Companion;
                articleFragment.hideAds();
                return;
            case 2:
                Fragment paymentOptionsFragment = (PaymentOptionsFragment) this.target;
                int i3 = PaymentOptionsFragment.DEFAULT_STATE;
                PageNavigator settingsStore = AppComponent.getInstance().getSettingsStore();
                FragmentActivity activity = paymentOptionsFragment.getActivity();
                // If the activity has no navigation host, null is passed as the router fragment
                // instead.
                NavigationHost d = PageNavigator.resolver.findHost(activity);
                settingsStore.showAuthorizationFragment(d != null ? d.getRouterFragment() : null, (Bundle) null, 2004);
                return;
            case 3:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                TranslationBadgeView translationBadgeView = articleDetailsView.translationBadge;
                // When translation is disabled in the config, the click does nothing.
                if (articleDetailsView.config.features.translationEnabled) {
                    // The popup is created with the app theme wrapped around the view's context.
                    androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(articleDetailsView.getContext(), R.style.Theme_Pressreader);
                    TranslatedPopup translatedPopup = new TranslatedPopup(themedContext);
                    // The article's source name serves both as the language code and, through
                    // Locale, as the displayed language name.
                    ArticleOptions.Language language = new ArticleOptions.Language(articleDetailsView.article.sourceName, new Locale(articleDetailsView.article.sourceName).getDisplayName(), null);
                    // The flag passed to bind is true when the badge shows auto translation or the
                    // article is in text view mode.
                    if (translationBadgeView.type == TranslationBadgeView.Mode.AUTO_TRANSLATION || articleDetailsView.mode == ArticleSource2.TextView) {
                        z = true;
                    }
                    translatedPopup.bind(language, articleDetailsView.translationLanguage, TranslationViewType.ARTICLE_DETAILS, analytics3.AnalyticsTracker.DownloadEvent.DOWNLOADED_ARTICLE, z, new ArticleDetailsCallbacks(articleDetailsView));
                    translatedPopup.showAtBadge(translationBadgeView);
                    return;
                }
                return;
            case 4:
                InfoDialog infoDialog = (InfoDialog) this.target;
                int i4 = InfoDialog.DEFAULT_FLAGS;
                infoDialog.dismiss();
                return;
            default:
                NavigationBarButton navigationBarButton = (NavigationBarButton) this.target;
                int i5 = NavigationBarButton.DEFAULT_FLAGS;
                // Clicks are ignored unless a listener is set and the button is enabled. They are
                // also ignored when the button has no name.
                if (navigationBarButton.clickListener != null && navigationBarButton.isEnabled()) {
                    NavigationBarController.NavigationButtonName navigationButtonName = navigationBarButton.buttonName;
                    if (navigationButtonName != null) {
                        // The MORE button is never tracked. Other buttons are tracked only when a
                        // label provider exists and returns a non-null label.
                        if (navigationButtonName != NavigationBarController.NavigationButtonName.MORE) {
                            NavigationBarController.ButtonLabelProvider buttonLabelProvider = navigationBarButton.labelProvider;
                            if (buttonLabelProvider != null) {
                                String label = buttonLabelProvider.getLabel(navigationButtonName);
                                if (label != null) {
                                    AppComponent.getInstance().tracker.trackNavigation(label);
                                }
                            }
                        }
                        View.OnClickListener onClickListener = navigationBarButton.clickListener;
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                        // The bus event is posted after the listener runs, for every named button,
                        // MORE included.
                        EventBus.instance.post(new NavigationButtonClicked(navigationButtonName));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
