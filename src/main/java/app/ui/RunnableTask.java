/*
 * One RxJava Action class that does three unrelated jobs, chosen by kind. Kind 0 authorizes a
 * service with the remote client, kind 1 copies a card's favorite flag onto its newspaper and
 * redraws it, and any other value clears the full-text search history table. The target must be of
 * the type that the chosen kind casts it to, or run throws ClassCastException.
 */
package app.ui;

import com.evsanor.pressreader.android.core.Service;

import app.di3.AppComponent;
import app.feed.NewspaperCardViewHolder;
import io.reactivex.functions.Action;
import logging.Logger;
import search.SearchIndex;

public final class RunnableTask implements Action {
    public final int kind;
    public final Object target;

    public RunnableTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        boolean enable = false;
        switch (this.kind) {
            case 0:
                Service service = (Service) this.target;
                // Opt-in is set before the try block, so it stays set even when authorization then
                // throws.
                AppComponent.getInstance().tracker.setOptIn(true);
                try {
                    // enable ends up true only for non-anonymous services, so anonymous ones are
                    // authorized with false.
                    if (!service.isAnonymous()) {
                        enable = true;
                    }
                    AppComponent.getInstance().getRemote().authorize(service, enable);
                    // If no current search service exists after authorizing, the remote client is
                    // reset.
                    if (AppComponent.getInstance().getSearch().getCurrentService() == null) {
                        AppComponent.getInstance().getRemote().reset();
                        return;
                    }
                    return;
                } catch (Exception exception) {
                    Logger.Forest forest = Logger.forest;
                    forest.tag("processAuthorizationService");
                    forest.error(exception);
                    return;
                }
            case 1:
                NewspaperCardViewHolder newspaperCardViewHolder = (NewspaperCardViewHolder) this.target;
                newspaperCardViewHolder.newspaper.favorite = newspaperCardViewHolder.favorite;
                newspaperCardViewHolder.updateFavoriteState();
                return;
            default:
                SearchIndex searchIndex = (SearchIndex) this.target;
                try {
                    // A null where-clause deletes every row in the table; any failure is logged
                    // and not rethrown.
                    searchIndex.database.delete("full_text_search_history", (String) null, (String[]) null);
                    return;
                } catch (Throwable throwable) {
                    Logger.error(throwable);
                    return;
                }
        }
    }
}
