/*
 * Runs one of five RxJava consumer callbacks, chosen by the integer passed at construction, and
 * casts the two captured objects and the emitted value to the types that branch needs. Branch 0
 * reverts an offers-consent toggle after an error and shows a network-error toast. Branch 1 fills
 * an issue's thumbnail and cover URLs from image ids found in JSON. Branch 2 hands a copied
 * publications result to a completion function. Branch 3 publishes a search result only if the
 * view model still holds the same loading value. Any other kind restores a reply view once a
 * comment thread arrives.
 */
package app.ui;

import android.widget.Toast;

import adapters.CommentsAdapter;
import app.catalog.Issue;
import app.catalog5.PublicationsSearchViewModel;
import app.catalog5.PublicationsState;
import commentmodel.Comment;
import commentmodel.CommentThread;
import images.ImageBaseUrl;
import app.core.Result;
import app.di3.AppComponent;
import json.JsonHelper;
import logging.Logger;
import app.service.StringHelper;

import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

/** Consumer with two captured values; {@code kind} selects the handler that runs. */
public final class ActionConsumer implements io.reactivex.functions.Consumer {
    /**
     * Values 0 to 3 pick a specific case, and every other value falls to the comment-thread
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Argument order differs from field order: obj becomes target, obj2 becomes argument, and i
     * becomes kind.
     */
    public ActionConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void accept(Object obj) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                SettingsCheckBoxView settingsCheckBoxView = (SettingsCheckBoxView) this.argument;
                Throwable th = (Throwable) obj;
                // On error the stored flag is inverted and the check box is set to match, so the
                // field and the UI agree again.
                boolean z2 = !accountDetailsFragment.offersConsent;
                accountDetailsFragment.offersConsent = z2;
                settingsCheckBoxView.getCheckBox().setChecked(z2);
                Logger.error(th);
                Toast.makeText(accountDetailsFragment.rootView.getContext(), AppComponent.getInstance().appContext.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
                return;
            case 1:
                JsonObject jsonObject = (JsonObject) this.target;
                Issue issue = (Issue) this.argument;
                ImageBaseUrl imageBaseUrl = (ImageBaseUrl) obj;
                // Each id is read under either capitalisation, and null is the fallback when both
                // keys are absent.
                String p = JsonHelper.optString(jsonObject, null, "ColorImageId", "colorImageId");
                String p2 = JsonHelper.optString(jsonObject, null, "WhiteImageId", "whiteImageId");
                // Only ids that were found overwrite the issue URLs, so a missing id leaves the
                // existing URL unchanged. The full address is the base url, then the id, then the
                // png suffix.
                if (p != null) {
                    issue.thumbnailUrl = StringHelper.concat(new StringBuilder(), imageBaseUrl.url, p, "?encoding=png");
                }
                if (p2 != null) {
                    issue.coverUrl = StringHelper.concat(new StringBuilder(), imageBaseUrl.url, p2, "?encoding=png");
                }
                return;
            case 2:
                PublicationsState publicationsState = (PublicationsState) this.target;
                kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1) this.argument;
                // The copy is stored on the state before the same value is passed to the
                // completion, so the caller and the state hold one result.
                completion.invoke(publicationsState.publications = Result.copy(publicationsState.publications, "", true, null, false, 12, null));
                return;
            case 3:
                PublicationsSearchViewModel publicationsSearchViewModel = (PublicationsSearchViewModel) this.target;
                Result.Loading data = (Result.Loading) this.argument;
                PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) obj;
                // A stale response is dropped: if the live data no longer equals the Loading value
                // captured for this search, a newer search or a reset has replaced it.
                if (Intrinsics.areEqual(publicationsSearchViewModel.searchResults.getValue(), data)) {
                    List list = (List) publicationsSearchResult.getNewspapers().getData();
                    // More results may follow only when a full page came back
                    if (list != null && list.size() == publicationsSearchViewModel.maxResults) {
                        z = true;
                    }
                    // The Success value carries the more-available flag. For example, with
                    // maxResults 20, a page of 20 newspapers sets it, while a page of 19 or a null
                    // list leaves it false.
                    publicationsSearchViewModel.searchResults.setValue(new Result.Success(publicationsSearchResult, z));
                    return;
                }
                return;
            default:
                CommentsThreadView commentsThreadView = (CommentsThreadView) this.target;
                Comment comment = (Comment) this.argument;
                CommentThread commentThread = (CommentThread) obj;
                int i = CommentsThreadView.INITIAL_FLAG;
                // The progress message is hidden first. The thread is then stored and a new
                // adapter is built from it, so onCommentsLoaded sees the loaded data.
                commentsThreadView.progressMessage.setVisibility(View.GONE);
                commentsThreadView.commentsInfo = commentThread;
                commentsThreadView.commentsAdapter = new CommentsAdapter(commentsThreadView.commentsInfo, commentsThreadView.handler, commentsThreadView.service);
                commentsThreadView.onCommentsLoaded();
                // The reply to the captured comment starts only after loading, and then the view
                // advances.
                commentsThreadView.addCommentView.startReply(comment);
                commentsThreadView.showNextView();
                return;
        }
    }
}
