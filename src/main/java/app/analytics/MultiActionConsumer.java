/*
 * Routes one RxJava emission to one of six actions, picked by the kind fixed at construction. Each
 * branch casts the target and the emitted value to the types it expects, so a mismatched pair
 * fails with a ClassCastException on the first emission. Refresh events either refresh a catalog
 * updater (kind 0) or clear the latest-issues store (kind 2). A list ends library loading (1), a
 * resource URL update resets the book catalog (3), a bitmap becomes a player command (4), and any
 * other kind runs a sync.
 */
package app.analytics;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import logging.Logger;

import app.radio2.PlayerViewModel;
import app.radio2.RadioState;

import java.util.List;

import app.catalog5.LatestIssuesRepository;

import nn.SyncController;

import app.library4.MyLibraryViewModel;

import app.publications.hub.BookCatalogViewModel;

import app.events.RefreshEvent;
import te.ResourceUrlUpdated;

public final class MultiActionConsumer implements Consumer {
    /**
     * Selects the switch branch in accept; every value above 4 falls to the sync branch.
     */
    public final int kind;
    public final Object target;

    public MultiActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                com.evsanor.pressreader.android.core.catalog.CatalogUpdater catalog = (com.evsanor.pressreader.android.core.catalog.CatalogUpdater) this.target;
                RefreshEvent refreshEvent = (RefreshEvent) obj;
                catalog.refresh();
                return;
            case 1:
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) this.target;
                List list = (List) obj;
                // Loading is cleared and selection mode switched off before the items are emitted,
                // so observers of the list see the finished, non-selecting state.
                myLibraryViewModel.loading = false;
                myLibraryViewModel.selectionModeLiveData.onNext(Boolean.FALSE);
                myLibraryViewModel.libraryItemsLiveData.onNext(list);
                return;
            case 2:
                LatestIssuesRepository latestIssuesRepository = (LatestIssuesRepository) this.target;
                RefreshEvent event = (RefreshEvent) obj;
                latestIssuesRepository.clear();
                return;
            case 3:
                BookCatalogViewModel bookCatalogViewModel = (BookCatalogViewModel) this.target;
                ResourceUrlUpdated update = (ResourceUrlUpdated) obj;
                Logger.Tree logger = Logger.TREE;
                logger.tag("BOOK");
                logger.info("ResourceUrlUpdated | subscribe");
                // The cache is emptied before reload, so the reload runs against an empty cache.
                bookCatalogViewModel.bookCache.clear();
                bookCatalogViewModel.reload();
                return;
            case 4:
                PlayerViewModel playerViewModel = (PlayerViewModel) this.target;
                Bitmap bitmap = (Bitmap) obj;
                playerViewModel.postCommand(new RadioState.ArticleImageChanged(bitmap));
                return;
            default:
                ((SyncController) this.target).sync();
                return;
        }
    }
}
