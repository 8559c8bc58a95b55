package app.article2;

import app.ui.binding.ArticleBinding;
import views.ViewExtensions;

public final class HideAdvertisementAction extends lq.k_2 implements kq.a_2 {
    public final ArticleBinding binding;

    @Override
    public final Object invoke() {
        // Replaces the progress indicator with the ad and its close button; adFrameLayout stays
        // shown.
        ViewExtensions.hide(binding.progress);
        ViewExtensions.show(binding.adFrame);
        ViewExtensions.show(binding.adClose);
        return yp.m_2.a;
    }

    public HideAdvertisementAction(ArticleBinding binding) {
        super(0);
        this.binding = binding;
    }
}
