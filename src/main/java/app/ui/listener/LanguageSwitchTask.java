/*
 * A deferred action that reopens an article in a chosen language in a FlowRouterFragment. It is
 * meant to be run later, for example when posted to a handler.
 */
package app.ui.listener;

import app.catalog.Article;
import app.download.ArticleOptions;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageSwitchTask implements Runnable {
    public final Article article;
    public final FlowRouterFragment fragment;
    public final ArticleOptions.Language language;

    public LanguageSwitchTask(FlowRouterFragment flowRouterFragment, Article article, ArticleOptions.Language language) {
        this.fragment = flowRouterFragment;
        this.article = article;
        this.language = language;
    }

    @Override
    public final void run() {
        FlowRouterFragment flowRouterFragment = this.fragment;
        Article article = this.article;
        ArticleOptions.Language language = this.language;
        // The fragment and the language must not be null; the article is passed on without any
        // check.
        Intrinsics.checkNotNullParameter(flowRouterFragment, "this$0");
        Intrinsics.checkNotNullParameter(language, "$lang");
        // The mode is read when the task runs, not when it was created, so a mode change in
        // between is respected.
        flowRouterFragment.openArticle(article, language, flowRouterFragment.getCurrentMode());
    }
}
