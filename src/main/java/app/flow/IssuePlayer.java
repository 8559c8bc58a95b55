/*
 * Plays an issue's articles section by section. The constructor starts loading the issue
 * asynchronously, from BookPageTask for subscribers with a connection or from the data store's
 * radio info otherwise. The result and any error are handed to TaskCallback and
 * DispatchingConsumer. Navigation methods move the current section and article indices on issue,
 * then call postAction with an ArticleChangedEvent whose event type marks the direction of the
 * move. saveState writes the position into the newspaper_radio table. Methods that dereference
 * issue rely on the load having completed; some check initialized or null first, others do not.
 */
package app.flow;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import app.di3.AppComponent;
import app.events.ArticleChangedEvent;
import app.events.CancelEvent;
import app.events.EmptyEvent;
import app.events.ErrorEvent;
import app.events.ReadyEvent;
import app.events.RefreshEvent;
import app.events.RetryEvent;
import app.library2.BookPageTask;
import app.library3.IssueItem;
import app.radio.NewspaperRadioTable;
import app.reader.ArticleInfo;
import app.reader.ArticleNavigator;
import app.reader.ArticleSection;
import app.reader.RadioPreconditions;
import data.DataStore;
import app.ui.DispatchingConsumer;
import app.ui.TaskCallback;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.internal.operators.single.SingleFromCallable;

import io.reactivex.Single;

public final class IssuePlayer extends BasePlayer {

    public final Service service;
    public final IssueItem connection;
    public final String language;
    public final RadioPreconditions callback;
    /**
     * Checked by getLanguage, previousSection, advance and getSections before they read issue.
     */
    public final AtomicBoolean initialized;
    public final Date issueDate;
    public final String issueId;
    /**
     * Null until assigned after construction; several methods dereference it without a check.
     */
    public ArticleNavigator issue;

    public IssuePlayer(final IssueItem connection, final Service service, final DataStore issueRepository,
                final String language, final String issueId, final Date issueDate, final RadioPreconditions callback) {
        initialized = new AtomicBoolean(false);
        this.connection = connection;
        this.service = service;
        this.language = language;
        this.issueId = issueId;
        this.issueDate = issueDate;
        this.callback = callback;

        final Single loadedIssue;
        // isPlayable reads connection, so connection must already be assigned above this call.
        if (isPlayable()) {
            final BookPageTask loader = new BookPageTask(connection, service, 1);
            loadedIssue = new SingleFromCallable<>(loader).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            loadedIssue = issueRepository.loadRadioInfo(issueId, issueDate, service);
        }
        // A successful load goes to TaskCallback and a failure to DispatchingConsumer, both bound
        // to this player.
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new TaskCallback(this, 8), new DispatchingConsumer(this, 10));
        loadedIssue.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public String getLanguage() {
        // An explicit language wins. Otherwise the loaded issue's cid is used, or an empty string
        // before the load finishes.
        return language != null ? language : (initialized.get() ? issue.cid : "");
    }

    public List<ArticleInfo> getArticles(final int sectionIndex) {
        final ArticleSection section = (ArticleSection) issue.sections.get(sectionIndex);
        // Returns null when the section entry itself is null.
        return section != null ? section.articles : null;
    }

    public void openSection(final int index) {
        // Does nothing when asked for the section already open at its first article.
        if (index != issue.currentSectionIndex || issue.currentArticleIndex != 0) {
            final Integer oldIndex = issue.currentSectionIndex;
            final Integer newIndex = index;
            final app.eventbase.BaseEvent action;
            // A forward jump is tagged ErrorEvent and any other move CancelEvent. From section 2,
            // opening 4 gives ErrorEvent, while opening 1, or 2 when not at its first article,
            // gives CancelEvent.
            action = newIndex > oldIndex ? ErrorEvent.INSTANCE : CancelEvent.INSTANCE;
            issue.currentArticleIndex = 0;
            issue.currentSectionIndex = index;
            postAction(new ArticleChangedEvent(issue.getCurrentArticle(), action));
        }
    }

    public void tryAdvance() {
        final boolean lastSection = (issue.currentSectionIndex == issue.getLastSectionIndex())
                && (issue.currentArticleIndex == issue.getLastArticleIndex(issue.currentSectionIndex));
        // At the final article of the final section the current article is re-posted with
        // EmptyEvent instead of moving.
        if (lastSection) {
            postAction(new ArticleChangedEvent(issue.getCurrentArticle(), EmptyEvent.INSTANCE));
        } else {
            advance(false);
        }
    }

    public void nextSection() {
        if (issue != null) {
            final int sectionIndex = issue.currentSectionIndex;
            // Nothing happens when already in the last section.
            if (sectionIndex != issue.getLastSectionIndex()) {
                issue.currentArticleIndex = 0;
                issue.currentSectionIndex += 1;
                postAction(new ArticleChangedEvent(issue.getCurrentArticle(), ErrorEvent.INSTANCE));
            }
        }
    }

    public void previousArticle() {
        if (issue != null) {
            int articleIndex = issue.currentArticleIndex;
            final int sectionIndex = issue.currentSectionIndex;
            final boolean isZeroSection = sectionIndex == 0;
            final boolean isFirstArticle = articleIndex == 0;
            // Only the first article of the first section stops the move.
            if (!(isZeroSection && isFirstArticle)) {
                // At a section's first article the step crosses back, for example section 3
                // article 0 becomes section 2 at that section's last article index.
                if (issue.currentArticleIndex == 0) {
                    issue.currentSectionIndex = sectionIndex - 1;
                    issue.currentArticleIndex = issue.getLastArticleIndex(issue.currentSectionIndex);
                } else {
                    issue.currentArticleIndex = articleIndex - 1;
                }
                postAction(new ArticleChangedEvent(issue.getCurrentArticle(), RetryEvent.INSTANCE));
            }
        }
    }

    public void previousSection() {
        if (!initialized.get()) {
            return;
        }

        final int sectionIndex = issue.currentSectionIndex;
        final boolean isZeroSection = sectionIndex == 0;
        if (!isZeroSection) {
            issue.currentArticleIndex = 0;
            issue.currentSectionIndex = sectionIndex - 1;
            postAction(new ArticleChangedEvent(issue.getCurrentArticle(), CancelEvent.INSTANCE));
        }
    }

    public void advance(final boolean continuing) {
        if (!initialized.get()) {
            return;
        }
        final boolean lastSection = (issue.currentSectionIndex == issue.getLastSectionIndex())
                && (issue.currentArticleIndex == issue.getLastArticleIndex(issue.currentSectionIndex));
        if (!lastSection) {
            // At the last article of a section that is not the last, the position wraps, for
            // example section 1's last article goes to section 2 article 0. Otherwise the article
            // index grows by one.
            if (issue.currentArticleIndex == issue.getLastArticleIndex(issue.currentSectionIndex)) {
                issue.currentArticleIndex = 0;
                issue.currentSectionIndex += 1;
            } else {
                issue.currentArticleIndex += 1;
            }
            // Every forward step is announced with ReadyEvent; at the very end of the issue
            // nothing is posted.
            postAction(new ArticleChangedEvent(issue.getCurrentArticle(), ReadyEvent.INSTANCE));
        }
    }

    public void playCurrent() {
        // Re-announces the current article with RefreshEvent without moving; issue must already be
        // loaded.
        postAction(new ArticleChangedEvent(issue.getCurrentArticle(), RefreshEvent.INSTANCE));
    }

    public void playNext() {
        advance(true);
    }

    public void saveState() {
        if (issue != null) {
            final Service service = issue.service;
            if (service == null) {
                return;
            }
            final long serviceId = service.serviceId;
            // An existing row for this service and issue decides between update and insert. A null
            // cursor ends the method without saving.
            final Cursor cursor = NewspaperRadioTable.queryRadio(serviceId, issue);
            if (cursor == null) {
                return;
            }
            if (cursor.getCount() > 0) {
                final ContentValues values = new ContentValues();
                values.put("current_article", issue.currentArticleIndex);
                values.put("current_section", issue.currentSectionIndex);
                // Opened articles are stored as the bookmarks object's toString text.
                values.put("opened_articles", issue.bookmarks.toString());
                final SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
                // Without a library database the position is not saved; database exceptions are
                // only logged.
                if (db != null) {
                    try {
                        db.update(
                                "newspaper_radio",
                                values,
                                "SERVICE_ID=? AND ISSUE_ID=?",
                                new String[]{String.valueOf(serviceId), issue.title}
                        );
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
            } else {
                final ContentValues values = new ContentValues();
                values.put("service_id", serviceId);
                values.put("issue_id", issue.title);
                values.put("current_article", issue.currentArticleIndex);
                values.put("current_section", issue.currentSectionIndex);
                values.put("opened_articles", issue.bookmarks.toString());
                final SQLiteDatabase db = AppComponent.getInstance().downloadManager.getLibrary();
                if (db != null) {
                    try {
                        db.insert("newspaper_radio", null, values);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }
            }
            // Reached on both branches, so the cursor is closed once a row lookup has been made.
            cursor.close();
        }
    }

    public int getArticleIndex() {
        return issue.currentArticleIndex;
    }

    public int getSectionIndex() {
        return issue.currentSectionIndex;
    }

    public List<ArticleSection> getSections() {
        return initialized.get() ? issue.sections : null;
    }

    public void formatDateTitle(final ArticleNavigator issue, final String title, final Date date) {
        if (issue != null) {
            String.format("%1$s (%2$s)", title, new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date));
        }
    }

    public boolean isPlayable() {
        // Requires both a subscriber and a connection; connection is the argument that selects the
        // BookPageTask path.
        return AppComponent.getInstance().getUser().isSubscriber() && connection != null;
    }
}
