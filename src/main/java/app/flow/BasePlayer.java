/*
 * Abstract base for players that step through articles, holding the state every player shares.
 * Subclasses implement navigation and report position. All of them announce a change through
 * postAction, which starts loading the article's image in the background and pushes the event on
 * commandSubject. The subjects are BehaviorSubjects, so a late subscriber first receives the most
 * recent value.
 */
package app.flow;

import android.graphics.Bitmap;

import app.analytics.MultiUpdateConsumer;

import app.di3.AppComponent;

import app.events.ArticleChangedEvent;

import app.radio2.ArticleFilter;

import app.reader.PlaybackListener;
import app.reader.ArticleInfo;
import app.reader.ArticleSection;

import app.seltanix.scroll.PageSizeSelector;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;

import io.reactivex.internal.operators.single.SingleFromCallable;

import io.reactivex.Single;

public abstract class BasePlayer {

    /**
     * Default filter that accepts every article.
     */
    public ArticleFilter listener = NoOpCallbacks.DEFAULT_INSTANCE;
    public io.reactivex.subjects.BehaviorSubject<PlaybackListener> playbackSubject = io.reactivex.subjects.BehaviorSubject.create();
    public io.reactivex.subjects.BehaviorSubject<ArticleChangedEvent> commandSubject = io.reactivex.subjects.BehaviorSubject.create();
    public io.reactivex.subjects.BehaviorSubject<Bitmap> bitmapSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Holds the image and load subscriptions, so disposing it cancels work still in flight.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Settings supplied through AppComponent. ArticleImageLoader reads them for the best-fit
     * catalog item and the display width.
     */
    public PageSizeSelector settings = AppComponent.getInstance().logProvider.get();

    public BasePlayer() {
    }

    public abstract List<ArticleInfo> getArticles(int sectionIndex);

    public abstract void openSection(int sectionIndex);

    public abstract void tryAdvance();

    public abstract void nextSection();

    public abstract void previousArticle();

    public abstract void previousSection();

    public abstract void saveState();

    public abstract int getArticleIndex();

    public abstract int getSectionIndex();

    public abstract List<ArticleSection> getSections();

    public abstract boolean isPlayable();

    public abstract void playCurrent();

    public abstract void playNext();

    public abstract String getLanguage();

    /** Whether the articles are read by the device's text-to-speech engine rather than streamed. */
    public boolean requiresServicePlayer() {
        return AppComponent.getInstance().getUserSettings().isUseLocalTts();
    }

    /**
     * The image loads on a background scheduler and is delivered on the scheduler from AndroidSchedulers.mainThread();
     * load errors are only logged. The event is emitted right away without waiting for the image.
     */
    public final void postAction(final ArticleChangedEvent action) {
        final ArticleInfo article = action.article;
        final Single loadedImage = new SingleFromCallable<>(new ArticleImageLoader(this, article))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // A loaded image goes to MultiUpdateConsumer bound to this player; errors use the logging
        // consumer.
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new MultiUpdateConsumer(this, 5), ErrorConsumer.LOG_ERRORS);
        loadedImage.subscribe(observer);
        // Registered so that disposing the player's disposables cancels a load that has not
        // finished.
        disposables.add(observer);
        commandSubject.onNext(action);
    }

}
