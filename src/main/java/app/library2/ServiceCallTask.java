/*
 * Holds several unrelated Rx callbacks, picking the behaviour by kind and casting first and second
 * to what that behaviour needs. As a consumer it reports search errors, publishes a publication's
 * supplements and regional editions, or applies vote counts to an article. As a function it turns
 * a book's access state into a purchase or a typed error, or sends an external sign-in request
 * built from an ID token. The same kind number means different things in accept and apply.
 */
package app.library2;

import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.exception.PaidBookException;
import com.evsanor.pressreader.android.core.catalog.books.exception.RenewBookFailedException;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.auth.DataMapper;
import app.auth3.PianoLoginFragment;
import app.catalog.Article;
import app.catalog5.SearchViewModel;
import app.core.Result;
import app.di3.AppComponent;
import app.seltanix.scroll.VoteController;
import app.publications.hub.PublicationViewModel;
import app.publications.hub.ReloadNewspapersAction;
import app.votes.VoteChangedEvent;
import book.access.BookAccessState;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.piano.android.id.models.PianoIdToken;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import kotlin.Pair;
import kotlin.Unit;

import java.util.List;
import java.util.Objects;

public final class ServiceCallTask implements Function, Consumer {
    public final Object first;
    public final Object second;
    /**
     * A mismatch between kind and the argument types fails with ClassCastException at the first
     * cast.
     */
    public final int kind;

    public ServiceCallTask(Object first, Object second, int kind) {
       this.kind = kind;
       this.first = first;
       this.second = second;
   }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                final SearchViewModel searchViewModel = (SearchViewModel)first;
                final Result.Data data = (Result.Data)second;
                final Throwable t = (Throwable)o;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // The error replaces the live data only while it still holds the captured data
                // value, so a different value set meanwhile is left alone.
                if (Intrinsics.areEqual(searchViewModel.publicationsLiveData.getValue(), data)) {
                    searchViewModel.publicationsLiveData.setValue(new Result.Error<>(AppComponent.getInstance().context.getString(R.string.error_contacting_server), true, null, 12));
                    return;
                }
                return;

            case 1:
                final PublicationViewModel publicationViewModel = (PublicationViewModel)first;
                final List list = (List)second;
                final Pair pair = (Pair)o;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                Intrinsics.checkNotNullParameter(list, "$latestIssues");
                final List list2 = (List)pair.getFirst();
                final List list3 = (List)pair.getSecond();
                // postValue allows this to run off the main thread; the issue refresh starts after
                // both lists are posted.
                publicationViewModel.supplements.postValue(list2);
                publicationViewModel.regionalEditions.postValue(list3);
                publicationViewModel.refreshIssues(new ReloadNewspapersAction(publicationViewModel, list));
                return;
            default:
                final VoteController voteController = (VoteController)first;
                final Article article = (Article)second;
                final VoteChangedEvent voteUpdate = (VoteChangedEvent)o;
                Objects.requireNonNull(voteController);
                // Only updates whose articleId equals the article's display name are applied;
                // others are ignored.
                if (article.getDisplayName().equals(voteUpdate.articleId)) {
                    final int[] counts = voteUpdate.counts;
                    // Reads counts 0 to 2, so a shorter array throws
                    // ArrayIndexOutOfBoundsException.
                    article.setSize(counts[0], counts[1], counts[2]);
                    voteController.updateVoteViews();
                    return;
                }
                return;
        }
    }

    @Override // bp.Function
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                OpenBookHelper openBookHelper = (OpenBookHelper) first;
                Book book = (Book) second;
                BookAccessState bookAccessState = (BookAccessState) obj;
                Intrinsics.checkNotNullParameter(openBookHelper, "this$0");
                Intrinsics.checkNotNullParameter(bookAccessState, "bookContentAvailability");
                // Restricted access passes straight on with Unit.
                if (bookAccessState instanceof BookAccessState.Restricted) {
                    return Single.just(Unit.INSTANCE);
                }
                if (bookAccessState instanceof BookAccessState.Purchasable) {
                    return openBookHelper.bookService.purchaseBook(((BookAccessState.Purchasable) bookAccessState).product);
                }
                // A free book ending here is an error: RenewBookFailedException when the book is
                // already in the library, otherwise PaidBookException.
                if (bookAccessState instanceof BookAccessState.Free) {
                    return openBookHelper.findLibraryItem(book) != null ? Single.error(new RenewBookFailedException()) : Single.error(new PaidBookException());
                }
                // Any other access state subtype fails with this exception.
                throw new NoWhenBranchMatchedException();
            }
            default: {
                Service service = (Service) first;
                PianoIdToken pianoIdToken = (PianoIdToken) second;
                String key = (String) obj;
                PianoLoginFragment.Companion companion = PianoLoginFragment.Companion;
                Intrinsics.checkNotNullParameter(key, "it");
                // A null token object leaves the token property as JSON null.
                String token = pianoIdToken != null ? pianoIdToken.a : null;
                JsonObject authData = new JsonObject();
                authData.addProperty("token", token);
                authData.addProperty("source", "PIANOID");
                authData.add("user", null);
                JsonObject requestBody = new JsonObject();
                // The body has the form {"Key": key, "Data": {"token": ..., "source": fixed value,
                // "user": null}}.
                requestBody.addProperty("Key", key);
                requestBody.add("Data", authData);
                RestRequest request = new RestRequest(service, "ExternalAuth/AuthorizeExtAuth");
                request.body = requestBody.toString();
                Single response = request.execute();
                DataMapper mapper = new DataMapper(key, 2);
                // Wraps the response directly in SingleMap, which behaves like
                // response.map(mapper).
                return new io.reactivex.internal.operators.single.SingleMap<>(response, mapper);
            }
        }
    }
}
