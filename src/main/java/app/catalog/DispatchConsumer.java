/*
 * An RxJava Consumer that sends each emitted value to one of seven private handlers, chosen by
 * kind. The target and argument are fixed when the object is built. accept casts them, and the
 * emitted value, to the types the chosen branch expects, so a kind paired with the wrong objects
 * fails with a ClassCastException only when a value arrives. Kinds 0 to 5 each have their own
 * case, and every other kind value goes to the page-set handler.
 */
package app.catalog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.catalog5.FeaturedRepository;
import app.catalog5.FeaturedSearchViewModel;
import app.menu.ArticleMenuItem;
import wk.AttachmentRef;
import app.core.ClickFlag;
import app.core.NetworkUtils;
import app.core.Result;
import app.download2.NewspaperItem;
import app.publications.hub.PublicationsHubViewModel;

/**
 * Общий обработчик колбэков: kind выбирает ветку,
 * target и argument — захваченные значения.
 */
public final class DispatchConsumer implements io.reactivex.functions.Consumer {

    /**
     * Selects the branch in accept. Values 0 to 5 map to their own cases, and any other value,
     * including a negative one, reaches the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchConsumer(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    /**
     * Installs the emitted menu items as the view's sections and gathers the ids of every section
     * the view then reports into one set. It finishes by running the captured callback.
     */
    private void issueLayout(IssueLayout view,
                                                       List<ArticleMenuItem> menuItems,
                                                       Runnable onDone) {
        view.setSections(menuItems);
        Set<Integer> hits = new HashSet<>();
        for (ArticleMenuItem mi : view.getSections()) {
            hits.addAll(mi.ids);
        }
        for (IssuePage p : view.pages) {
            hits.contains(p.pageNumber);
        }
        // The callback is optional; a null argument simply skips it.
        if (onDone != null) {
            onDone.run();
        }
    }


    private void featuredRepository(
            FeaturedRepository repository,
            kotlin.jvm.functions.Function1 loadCompletion,
            List items
    ) {
        // The success result is first stored back into repository.featuredState and then passed to
        // loadCompletion, so the callback and the repository both hold the same updated state.
        loadCompletion.invoke(repository.featuredState = Result.toSuccess(repository.featuredState, items, false, 2, null));
    }

    private void featuredSearchViewModel(
             FeaturedSearchViewModel viewModel,
             Result.Data currentData,
             PublicationsSearchResult result
    ) {
        // The result is applied only while the LiveData still equals the data captured as the
        // argument. If the value has changed in the meantime, this result is dropped.
        // Objects.equals also covers a null current value.
        if (Objects.equals(viewModel.searchResults.getValue(), currentData)) {
            androidx.lifecycle.MutableLiveData searchResults = viewModel.searchResults;
            searchResults.setValue(new Result.Success<>(result, false));
        }
    }

    private void publicationsHubViewModel(PublicationsHubViewModel viewModel, String url, ClickFlag flag) {
        // The click flag must carry an Intent in its value; any other type fails the cast before
        // the action is sent.
        Intent intent = (Intent) flag.value;
        viewModel.sendAction(new PublicationsHubViewModel.Action.OpenDeepLink(url, intent));
    }

    private void addCommentView(AddCommentView view, Uri uri, JsonObject o) {
        // The progress indicator is hidden whether or not the upload returned an object. A null
        // response adds nothing.
        view.uploadProgress.setVisibility(View.GONE);
        if (o != null) {
            AttachmentRef attachmentRef = new AttachmentRef(o, uri);
            view.attachments.add(attachmentRef);
            // Right after an add, the size is at least 1, so this always shows the list here.
            view.attachmentList.setVisibility(view.attachments.size() > 0 ? View.VISIBLE : View.GONE);
            ImageView imageView = view.createAttachmentPreview(attachmentRef, view.attachmentList);
            view.addAttachmentPreview(imageView);
            // The preview shows the local uri, not anything from the response.
            imageView.setImageURI(uri);
        }
    }

    private void thumbnailView(ThumbnailView view, NewspaperItem item) {
        view.update(item);
    }

    private void createPageSetContextView(CreatePageSetContextView view, Set set, JsonElement jsonElement) {

        // The issue id comes from the JSON field "issue". If that field is absent, Gson's get
        // returns null and the following call throws.
        String issue = jsonElement.getAsJsonObject().get("issue").getAsString();

        view.pageSelector.setSelectedPages(set);
        view.pageSelector.loadIssuePages(issue);
        // The selector is enabled from the connection state at this moment only, with no later
        // update in this code.
        view.pageSelector.setEnabled(NetworkUtils.isConnected());
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: {
                issueLayout((IssueLayout) target,
                        (List<ArticleMenuItem>) t,
                        (Runnable) argument);
                break;
            }
            case 1: {
                featuredRepository(
                          (FeaturedRepository) target,
                          (kotlin.jvm.functions.Function1) argument,
                          (List) t);
                break;
            }
            case 2: {
                featuredSearchViewModel((FeaturedSearchViewModel) target, (Result.Data) argument, (PublicationsSearchResult) t);
                break;
            }
            case 3: {
                publicationsHubViewModel((PublicationsHubViewModel) target, (String) argument, (ClickFlag) t);
                break;
            }
            case 4: {
                addCommentView((AddCommentView) target, (Uri) argument, (JsonObject) t);
                break;
            }
            case 5: {
                // This branch ignores the emitted value and refreshes the view with the item
                // captured as the argument.
                thumbnailView((ThumbnailView) target, (NewspaperItem) argument);
                break;
            }
            // Handles kind 6 and any kind outside 0 to 5.
            default:
            {
                createPageSetContextView((CreatePageSetContextView) target, (Set) argument, (JsonElement) t);
                break;
            }
        }
    }
}
