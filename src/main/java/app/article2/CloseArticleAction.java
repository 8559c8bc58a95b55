/*
 * Zero-argument callback that hides the fragment's ads; ArticleUpdateRunnable passes it as the
 * action to run when all interstitial ads fail.
 */
package app.article2;

public final class CloseArticleAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ArticleFragment fragment;

    @Override
    public final Object invoke() {
        fragment.hideAds();
        return kotlin.Unit.INSTANCE;
    }

    public CloseArticleAction(ArticleFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
