/*
 * Routes two kinds of UI callback through one class whose meaning depends on what the constructor
 * receives. As an options-menu listener, kind 0 treats the receiver as a publications toolbar and
 * the argument as its filter, and switches that filter to title order. Any other kind treats them
 * as an article popup menu and its article. As an RxJava BiConsumer, it treats the receiver as a
 * publication view model and the argument as a cid, publishes the loaded publication, and starts a
 * latest-issues request when nothing usable is cached. Each branch casts without checking, so kind
 * and objects must be paired to match.
 */
package app.publications2;

import app.articlemenu.ArticlePopupMenu;
import app.catalog.Article;
import app.catalog3.Publication;
import app.catalog5.LatestIssuesRepository;
import app.core.OptionalValue;
import app.core.Result;
import app.menu.OptionsMenu;
import app.publications.hub.PublicationViewModel;
import app.publications.hub.SearchResultHandler;
import androidx.appcompat.widget.ListPopupWindow;
import app.util.Closeables;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class ClickActionHandler implements OptionsMenu.OnActionListener, io.reactivex.functions.BiConsumer {
    /**
     * Selects the onAction branch: 0 is the toolbar sort path and every other value is the article
     * menu path; accept ignores it.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ClickActionHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void onAction(int i) {
        switch (this.kind) {
            case 0:
                {
                    PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) this.receiver;
                    NewspaperFilter newspaperFilter = (NewspaperFilter) this.argument;
                    Intrinsics.checkNotNullParameter(publicationsListToolbar, "this$0");
                    Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
                    // Closes the sort popup, if one is open, before the filter is changed.
                    ListPopupWindow dialog2 = publicationsListToolbar.contentLoader;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                    // The filter is changed in place, so both the menu rebuild and the listener
                    // see title order; the menu is rebuilt before the listener is told.
                    newspaperFilter.setSort(NewspaperFilter.SortOrder.Title);
                    publicationsListToolbar.buildMenuItems(newspaperFilter);
                    PublicationsListToolbar.Listener detailsListener = publicationsListToolbar.getDetailsListener();
                    if (detailsListener != null) {
                        detailsListener.onSortChanged(newspaperFilter);
                    }
                    return;
                }
            default:
                {
                    ArticlePopupMenu articlePopupMenu = (ArticlePopupMenu) this.receiver;
                    Article article = (Article) this.argument;
                    // The menu is dismissed first, then the article and the menu's anchor view go
                    // to its context listener.
                    articlePopupMenu.dismiss();
                    articlePopupMenu.contextListener.onArticleMenuClick(article, articlePopupMenu.anchorView);
                    return;
                }
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        PublicationViewModel publicationViewModel = (PublicationViewModel) this.receiver;
        String str = (String) this.argument;
        OptionalValue optionalValue = (OptionalValue) obj;
        Throwable throwable = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
        Intrinsics.checkNotNullParameter(str, "$cid");
        // A null OptionalValue, or one that holds no publication, leaves both LiveData untouched.
        if (optionalValue != null) {
            Publication publication = (Publication) optionalValue.value;
            if (publication != null) {
                publicationViewModel.newspaper.postValue(publication);
                androidx.lifecycle.MutableLiveData<FavoriteStatus> favoriteStatus = publicationViewModel.favoriteStatus;
                int i = 0;
                String title;
                // postValue lets this callback run on any thread, with observers notified later on
                // the main thread. A null title becomes an empty string, and the third flag is
                // always false here.
                favoriteStatus.postValue(new FavoriteStatus(publication.downloaded, (title = publication.title) == null ? "" : title, false));
                Service service = publicationViewModel.getServiceOrDefault();
                if (service != null) {
                    Pair pair = new Pair<>(service, str);
                    LatestIssuesRepository contentRepository = publicationViewModel.getLatestIssuesRepository();
                    Objects.requireNonNull(contentRepository);
                    // Reads the current value held by the issues subject for this (service, cid)
                    // key without subscribing to it.
                    Result<List<Publication>> result = (Result) contentRepository.getIssuesSubject(pair).getValue();
                    Collection collection = (Collection) Closeables.getData(result);
                    // A request starts only when the cached list is null or empty and the result
                    // reports success. For example, a successful empty result triggers
                    // observeIssues, while a non-empty list or a non-success result does not.
                    if ((collection == null || collection.isEmpty() ? 1 : i) != 0 && Closeables.isSuccess(result)) {
                        publicationViewModel.getLatestIssuesRepository().observeIssues(pair, new SearchResultHandler(publicationViewModel));
                    }
                }
            }
        }
    }
}
