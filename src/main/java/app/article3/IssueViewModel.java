package app.article3;

import androidx.lifecycle.ViewModel;

import app.catalog.Article;
import app.di3.AppComponent;
import app.feed2.SimilarArticlesProvider;
import app.navigation.PageNavigator;

/**
 * Holds issue data for the article flow and an event channel whose read side is exposed as
 * eventStore.
 */
public final class IssueViewModel extends ViewModel {
    public final ct.a_2 events;
    public final dt.b_2 eventStore;

    public Article issueAccess;

    public SimilarArticlesProvider repository;

    public final PageNavigator settings;

    public IssueViewModel() {
        ct.e channel = k9.d_2.a(-1, null, 6);
        this.events = (ct.a_2) channel;
        this.eventStore = (dt.b_2) a8.i0_2.s(channel);
        this.settings = AppComponent.getInstance().getSettingsStore();
    }
}
