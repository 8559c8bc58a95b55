/*
 * RxJava Consumer that handles three callbacks, chosen by kind and using a captured target and
 * argument. Kind 0 handles a failed article action in CollectionFragment by refreshing the article
 * and showing a short network-error toast. Kind 1 fills a CalendarView with the issue dates of the
 * publications in a Success result. Any other kind reloads the newspaper for a cid in
 * PublicationViewModel when an update event arrives.
 */
package collections;

import android.widget.Toast;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.ArrayList;

import app.catalog.Article;
import app.catalog3.Publication;

import app.core.Result;

import app.publications.hub.PublicationViewModel;

import app.library4.NewspaperIssueViewModel;

import events.UpdateEvent;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override // bp.e
    public final void accept(Object value) {
        int kind = this.kind;
        if (kind == 0) {
            CollectionFragment collectionFragment = (CollectionFragment) this.target;
            Article article = (Article) this.argument;
            // The Throwable is never inspected, so every error leads to the same refresh and the
            // same toast.
            Throwable error = (Throwable) value;
            CollectionFragment.Companion companion = CollectionFragment.Companion;
            Intrinsics.checkNotNullParameter(collectionFragment, "this$0");
            Intrinsics.checkNotNullParameter(article, "$article");
            collectionFragment.refreshArticle(article);
            Toast.makeText(collectionFragment.requireContext(), com.evsanor.magnoliabn2.android.R.string.error_network_error, Toast.LENGTH_SHORT).show();
        } else if (kind != 1) {
            PublicationViewModel publicationViewModel = (PublicationViewModel) this.target;
            String cid = (String) this.argument;
            UpdateEvent updateEvent = (UpdateEvent) value;
            Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
            Intrinsics.checkNotNullParameter(cid, "$cid");
            publicationViewModel.loadNewspaper(cid);
        } else {
            CalendarView calendarView = (CalendarView) this.target;
            NewspaperIssueViewModel newspaperIssueViewModel = (NewspaperIssueViewModel) this.argument;
            Result result = (Result) value;
            Intrinsics.checkNotNullParameter(calendarView, "$view");
            Intrinsics.checkNotNullParameter(newspaperIssueViewModel, "this$0");
            if (result instanceof Result.Success) {
                Iterable publications = (Iterable) ((Result.Success) result).data;
                // The list is presized to the size of publications when it is a Collection, and to
                // 10 otherwise.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(publications, 10));
                for (Publication publication : (Iterable<Publication>) publications) {
                    arrayList.add(new IssueDateInfo(publication));
                }
                // The selected date comes from the view model's current issue date, and each
                // publication supplies one IssueDateInfo. Results that are not Success leave the
                // calendar unchanged.
                calendarView.setData(newspaperIssueViewModel.getResult().issueDate.date, arrayList, "", false);
                calendarView.refresh();
            }
        }
    }

    /**
     * Arguments come as target, argument, kind, while the fields list kind first.
     */
    public ResultConsumer(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
