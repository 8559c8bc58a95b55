/*
 * A thin wrapper over an AdProvider: every call forwards straight to it, so the counting and
 * decision rules live in the provider.
 */
package app.article2;

import ads.AdProvider;

/**
 * Decides when an interstitial is due while articles are paged through: each article viewed
 * counts towards the ad network's interstitial schedule.
 */
public final class InterstitialCounter {
    public final AdProvider provider;

    public InterstitialCounter(AdProvider provider) {
        this.provider = provider;
    }

    /** False when the ad network shows no interstitials; then nothing is counted. */
    public boolean isEnabled() {
        return provider.isInterstitialSupported();
    }

    public void onArticleViewed(String articleId) {
        // The article id is passed on as the tracked URL.
        provider.trackUrl(articleId);
    }

    public boolean shouldShow() {
        // The provider is asked each time; nothing is remembered here.
        return provider.shouldShowAd();
    }
}
