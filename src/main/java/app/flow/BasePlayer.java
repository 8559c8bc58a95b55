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

import fp.g_2;

import java.util.List;

import lp.n_2;

import yo.u_2;

/**
 * Base class for article players. Navigation calls post ArticleChangedEvents, and each posted
 * event also starts loading that article's image.
 */
public abstract class BasePlayer {

    /**
     * Default filter that accepts every article.
     */
    public ArticleFilter listener = NoOpCallbacks.DEFAULT_INSTANCE;
    public vp.a_2<PlaybackListener> playbackSubject = new vp.a_2<>();
    public vp.a_2<ArticleChangedEvent> commandSubject = new vp.a_2<>();
    public vp.a_2<Bitmap> bitmapSubject = new vp.a_2<>();
    public ap.a_2 disposables = new ap.a_2();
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

    /**
     * The image loads on a background scheduler and is delivered on the scheduler from zo.a_2;
     * load errors are only logged. The event is emitted right away without waiting for the image.
     */
    public final void postAction(final ArticleChangedEvent action) {
        final ArticleInfo article = action.article;
        final u_2 loadedImage = new n_2<>(new ArticleImageLoader(this, article))
                .F(up.a_2.c)
                .u(zo.a_2.a());
        final g_2 observer = new g_2<>(new MultiUpdateConsumer(this, 5), ErrorConsumer.LOG_ERRORS);
        loadedImage.c(observer);
        disposables.b(observer);
        commandSubject.c(action);
    }

}
