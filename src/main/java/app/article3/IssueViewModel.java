/*
 * View model that pushes events into a channel and exposes them as a flow for the UI to collect.
 * It also holds the settings store, taken from the app component when it is built. repository and
 * dataProvider start null and are assigned from outside.
 */
package app.article3;

import androidx.lifecycle.ViewModel;

import app.catalog.Article;
import app.di3.AppComponent;
import app.feed2.SimilarArticlesProvider;
import app.navigation.PageNavigator;

public final class IssueViewModel extends ViewModel {
    public final kotlinx.coroutines.channels.Channel events;
    public final kotlinx.coroutines.flow.Flow eventStore;

    public Article repository;

    public SimilarArticlesProvider dataProvider;

    public final PageNavigator settings;

    public IssueViewModel() {
        kotlinx.coroutines.channels.Channel channel = kotlinx.coroutines.channels.ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.events = channel;
        // consumeAsFlow ties the flow to this one channel, so eventStore can be collected only
        // once; a second collector fails.
        this.eventStore = kotlinx.coroutines.flow.FlowKt.consumeAsFlow(channel);
        this.settings = AppComponent.getInstance().getSettingsStore();
    }
}
