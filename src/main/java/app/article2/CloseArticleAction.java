package app.article2;

public final class CloseArticleAction extends lq.k_2 implements kq.a_2 {
    public final ArticleFragment fragment;

    /**
     * Runs when every ad fails to load; resets the ad views.
     */
    @Override
    public final Object invoke() {
        fragment.resetAdViews();
        return yp.m_2.a;
    }

    public CloseArticleAction(ArticleFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
