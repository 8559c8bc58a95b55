/*
 * Callback the ad framework receives after the show action; it hides the progress indicator and
 * makes the ad frame and its close button visible.
 */
package app.article2;

import app.ui.binding.ArticleBinding;
import views.ViewExtensions;

public final class HideAdvertisementAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ArticleBinding binding;

    @Override
    public final Object invoke() {
        ViewExtensions.hide(binding.progress);
        ViewExtensions.show(binding.adFrame);
        ViewExtensions.show(binding.adClose);
        return kotlin.Unit.INSTANCE;
    }

    public HideAdvertisementAction(ArticleBinding binding) {
        super(0);
        this.binding = binding;
    }
}
