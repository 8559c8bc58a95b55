package app.articlemenu;

import app.bus.EventBus;
import app.catalog.Article;
import app.events.ArticleEvent;

public final class ArticleMenuCallback extends lq.k_2 implements kq.a_2 {

    public final Article article;

    @Override
    public final Object invoke() {
        // Only posts an ArticleEvent for this article. The presenter hands this to the read-later
        // toggle.
        EventBus.instance.post(new ArticleEvent(article));
        return yp.m_2.a;
    }

    public ArticleMenuCallback(Article article) {
        super(0);
        this.article = article;
    }
}
