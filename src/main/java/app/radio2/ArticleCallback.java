/*
 * A shared callback whose kind field picks between unrelated handlers; owner and argument hold the
 * objects each handler acts on. On a popup click, kind 0 switches a publications toolbar to grid
 * display, and other kinds close an article popup menu and report the article. As a consumer, kind
 * 0 updates the player model when the playing article changes. Other kinds take a comment-thread
 * reply, hide progress and request the comment's direct link. Each branch casts owner, argument
 * and the received value, so they must have the matching types.
 */
package app.radio2;

import app.articlemenu.ArticlePopupMenu;
import app.auth.DispatchCallbacks;
import app.analytics.ToastConsumer;
import app.catalog.Article;
import app.events.ArticleChangedEvent;
import app.flow.BasePlayer;
import app.reader.ArticleSection;
import app.service2.ReportReasons;
import androidx.appcompat.widget.ListPopupWindow;
import filterbuttons.FilterViewMode;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import comments.CommentsLoader;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import jn.PopupMenuItem;
import kotlin.jvm.internal.Intrinsics;
import commentmodel.Comment;
import io.reactivex.Single;
import kotlin.Result;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

import com.google.gson.JsonElement;
import com.evsanor.magnoliabn2.android.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ArticleCallback implements Consumer, PopupMenuItem.OnClickListener {

    /**
     * The value 0 selects the first branch of both methods; every other value selects the default
     * branch.
     */
    final int kind;
    public final Object owner;
    public final Object argument;

    public ArticleCallback(Object owner, Object argument, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }


@Override
public void onItemClick(int mode) {
        switch (this.kind) {
            case 0: {
                PublicationsListToolbar toolbar = (PublicationsListToolbar) this.owner;
                NewspaperFilter filter = (NewspaperFilter) this.argument;
                Intrinsics.checkNotNullParameter(toolbar, "this$0");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                ListPopupWindow dialog = toolbar.contentLoader;
                // The popup is dismissed only when the toolbar holds one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Grid is fixed here. The mode is stored, the menu items are rebuilt for the given
                // filter, and the listener, if any, is told the same mode.
                FilterViewMode displayMode = FilterViewMode.Grid; toolbar.setDisplayMode(displayMode);
                toolbar.buildMenuItems(filter);
                PublicationsListToolbar.Listener detailsListener = toolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onDisplayModeChanged(displayMode);
                }
                return;
            }
            default: {
                ArticlePopupMenu menu = (ArticlePopupMenu) this.owner;
                Article article = (Article) this.argument;
                // The menu closes before the listener is told, so the selection handler runs with
                // the menu already gone.
                menu.dismiss();
                menu.contextListener.onArticleSelected(article);
                return;
            }
        }
    }

@Override
    public void accept(Object obj) {
        switch (kind) {
            case 0: {
                PlayerViewModel playerViewModel = (PlayerViewModel) owner;
                BasePlayer provider = (BasePlayer) this.argument;
                ArticleChangedEvent event = (ArticleChangedEvent) obj;
                Intrinsics.checkNotNullParameter(playerViewModel, "this$0");
                Intrinsics.checkNotNullParameter(provider, "$provider");
                // Throws NullPointerException when the event carries no article, before any model
                // state is changed.
                Objects.requireNonNull(event.article);
                playerViewModel.currentArticle = event.article;
                playerViewModel.postPlaybackEvent(new PlaybackEvent.ArticleChanged(event));
                // Posts a section change only when the section index differs from the last one
                // posted. For example, lastIndex 2 and index 3 posts section 3 and stores 3, and a
                // second event in section 3 posts nothing. Null sections skip this step.
                if (playerViewModel.lastIndex != provider.getSectionIndex() && provider.getSections() != null) {
                    ArticleSection section = provider.getSections().get(provider.getSectionIndex());
                    playerViewModel.postCommand(new RadioState.SectionChanged(section));
                    playerViewModel.lastIndex = provider.getSectionIndex();
                }
                final Date date = event.article.date;
                String format;
                if (date != null) {
                    // The pattern comes from a string resource and is applied in the default
                    // locale. A missing date yields an empty string instead.
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(playerViewModel.serviceManager.context.getString(R.string.date_format_1), Locale.getDefault());
                    format = simpleDateFormat.format(event.article.date);
                } else {
                    format = null;
                }
                if (format == null) {
                    format = "";
                }
                // Holds a Boolean, or a failure when the current section cannot be read.
                Object hasSection;
                try {
                    List<ArticleSection> sections = provider.getSections();
                    // A null list or a null entry gives false. An index outside the list throws;
                    // that failure is logged below and then treated as false.
                    hasSection = (sections != null ? sections.get(provider.getSectionIndex()) : null) != null;
                } catch (Throwable th) {
                    hasSection = kotlin.ResultKt.createFailure(th);
                }
                final Throwable throwable = hasSection instanceof Result.Failure ? ((Result.Failure) hasSection).exception : null;
                if (throwable != null) {
                    timber.log.Timber.e(throwable);
                }
                String label;
                // With a section, the label is the date text and a name joined by a middle dot, so
                // date text D and name T give "D · T". Without a section, the label is the date
                // text alone, which may be empty.
                if ((Boolean) (hasSection instanceof Result.Failure ? Boolean.FALSE : hasSection)) {
                    String name = event.article.topic;
                    if (name == null) {
                        // Falls back to the section name only when the topic is null; an empty
                        // topic is kept.
                        name = provider.getSections().get(provider.getSectionIndex()).name;
                    }
                    final Object[] args = new Object[] { format, name };
                    label = String.format("%s \u00b7 %s", Arrays.copyOf(args, 2));
                } else {
                    final Object[] args2 = new Object[] { format };
                    label = String.format("%s", Arrays.copyOf(args2, 1));
                }
                playerViewModel.postCommand(new RadioState.ToolbarCurrentPositionLabel(label));
                break;
            }
            default: {
                BaseCommentsThreadView threadView = (BaseCommentsThreadView) owner;
                Comment comment = (Comment) argument;
                JsonElement element = (JsonElement) obj;
                // Progress is hidden as soon as the reply arrives, before the link request starts.
                threadView.dismissProgress();
                final CompositeDisposable compositeDisposable = threadView.disposables;
                final CommentsLoader commentsLoader = threadView.commentsRepository;
                final Service service = threadView.service;
                final String articleId = threadView.commentsInfo.articleId;
                final String commentId = comment.id;
                // Throws NullPointerException when the thread view has no comments repository.
                Objects.requireNonNull(commentsLoader);
                // Requests the direct link on the main thread; success goes to the
                // thread view, errors are shown as toasts.
                final Single single = ReportReasons.getDirectLink(service, articleId, commentId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                final ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(new DispatchCallbacks(threadView, 7), ToastConsumer.TOAST_ERRORS);
                single.subscribe(consumerSingleObserver);
                // Adding the observer to the view's disposables lets the view cancel the link
                // request along with its other subscriptions.
                compositeDisposable.add(consumerSingleObserver);
                break;
            }
        }
    }
}
