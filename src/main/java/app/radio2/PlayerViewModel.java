package app.radio2;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import app.catalog.Article;
import app.catalog.Issue;
import app.core.ServiceRepository;
import app.flow.BasePlayer;
import app.media.MediaBrowserController;
import app.reader.ArticleInfo;
import app.reader.ArticleSection;
import app.reader.IssueBuyingRequest;
import ap.CompositeDisposable;
import com.evsanor.pressreader.android.core.Service;
import jn.PopupMenuItem;
import app.library3.PageSource;
import kq.Function0;
import lo.PageStore;
import lq.Intrinsics;
import lq.Lambda;
import app.fragment.ChannelUtils;
import xd.ReadingMapHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlayerViewModel extends ViewModel implements ArticleFilter {

    public final yp.k_2 browserLazy;
    public final BrowserChildrenCallback browserCallback;
    public ArrayList articleItems;
    public final yp.k_2 mediaController;
    public final dt.b_2 playbackFlow;
    public final yp.k_2 serviceLazy;
    public PageSource pageSource;
    public int lastIndex;
    public final ct.a_2 playbackEvents;
    public final ReadingMapHelper readingMapHelper;
    public final ct.a_2 rateEvents;
    public final dt.b_2 rateFlow;
    public final ServiceRepository serviceManager;
    public final ct.a_2 commandEvents;
    public boolean isPrepared;
    public final yp.k_2 sessionLazy;
    public final dt.b_2 commandFlow;
    public PageStore pageStore;
    public BasePlayer playlistProvider;
    public int currentIndex;
    public final CompositeDisposable disposables;
    public ArticleInfo currentArticle;
    public final MediaBrowserController serviceConnection;

    public PlayerViewModel(MediaBrowserController serviceConnection, ServiceRepository serviceManager, ReadingMapHelper readingMapHelper) {
        super();
        Intrinsics.f(serviceConnection, "serviceConnection");
        Intrinsics.f(serviceManager, "serviceManager");
        Intrinsics.f(readingMapHelper, "readingMapHelper");
        this.serviceConnection = serviceConnection;
        this.serviceManager = serviceManager;
        this.readingMapHelper = readingMapHelper;
        // The controller and the service, browser and session states are read lazily, on first
        // use, from the connection.
        final class MediaControllerGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                MediaControllerCompat controller = PlayerViewModel.this.serviceConnection.mediaController;
                return controller != null ? controller.b() : null;
            }

            public MediaControllerGetter() {
                super(0);
            }
        }
        this.mediaController = (yp.k_2) yp.e.a(new MediaControllerGetter());
        final class ServiceGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return PlayerViewModel.this.serviceConnection.serviceState;
            }

            public ServiceGetter() {
                super(0);
            }
        }
        this.serviceLazy = (yp.k_2) yp.e.a(new ServiceGetter());
        final class BrowserGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return PlayerViewModel.this.serviceConnection.browserState;
            }

            public BrowserGetter() {
                super(0);
            }
        }
        this.browserLazy = (yp.k_2) yp.e.a(new BrowserGetter());
        final class SessionGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return PlayerViewModel.this.serviceConnection.sessionState;
            }

            public SessionGetter() {
                super(0);
            }
        }
        this.sessionLazy = (yp.k_2) yp.e.a(new SessionGetter());
        // Three separate channels for commands, playback events and rate events, each exposed as a
        // flow.
        final ct.e commandChannel = k9.d_2.a(-1, null, 6);
        this.commandEvents = (ct.a_2) commandChannel;
        this.commandFlow = (dt.b_2) a8.i0_2.g(commandChannel);
        final ct.e playbackChannel = k9.d_2.a(-1, null, 6);
        this.playbackEvents = (ct.a_2) playbackChannel;
        this.playbackFlow = (dt.b_2) a8.i0_2.g(playbackChannel);
        final ct.e rateChannel = k9.d_2.a(-1, null, 6);
        this.rateEvents = (ct.a_2) rateChannel;
        this.rateFlow = (dt.b_2) a8.i0_2.g(rateChannel);
        // -1 means no section announced yet, so the first article change posts a section.
        this.lastIndex = -1;
        this.disposables = new CompositeDisposable();
        this.browserCallback = new BrowserChildrenCallback();
    }

    /**
     * Articles whose data is not layout V2 are rejected: playback is paused and, when a default
     * service exists, an issue purchase is requested.
     */
    @Override
    public final boolean matches(ArticleInfo article) {
        Intrinsics.f(article, "article");
        final Article articleData = article.articleData;
        // Articles with no data are accepted.
        if (articleData != null && !articleData.isLayoutV2()) {
            final MediaControllerCompat.d_2 controls = getMediaController();
            if (controls != null) {
                controls.b();
            }
            final Service defaultService = this.serviceManager.getDefaultService();
            if (defaultService != null) {
                final Object[] args = new Object[2];
                final Issue source = article.articleData.source;
                args[0] = source != null ? source.getYear() : null;
                final Issue source2 = article.articleData.source;
                args[1] = source2 != null ? source2.getDateString() : null;
                // Issue id is year followed by date string; a missing source gives "nullnull".
                final String str = String.format("%s%s", Arrays.copyOf(args, 2));
                final IssueBuyingRequest request = new IssueBuyingRequest(str, defaultService);
                postCommand(new RadioState.IssueBuyingRequired(request));
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onCleared() {
        // Disposes subscriptions before unsubscribing from the browser, then releases the reading
        // map and saves the playlist state.
        this.disposables.d();
        this.serviceConnection.onConnected();
        final BrowserChildrenCallback callback = this.browserCallback;
        final MediaBrowserCompat mediaBrowser = this.serviceConnection.mediaBrowser;
        // Unsubscribes the callback from the "parentId" subscription.
        if (TextUtils.isEmpty("parentId")) {
            throw new IllegalArgumentException("parentId is empty");
        }
        mediaBrowser.a.d("parentId", callback);
        this.readingMapHelper.release();
        final BasePlayer provider = this.playlistProvider;
        if (provider != null) {
            provider.saveState();
        }
    }

    /**
     * Builds one menu item per section with its article count, marking the current section as
     * selected; articleItems becomes null when there is no provider or no sections.
     */
    public final void buildSectionItems() {
        BasePlayer provider = this.playlistProvider;
        ArrayList list = null;
        if (provider != null) {
            Iterable sections = provider.getSections();
            if (sections != null) {
                list = new ArrayList<>(zp.m_2.p(sections));
                int index = 0;
                for (Object section : sections) {
                    String name = ((ArticleSection) section).name;
                    BasePlayer currentProvider = this.playlistProvider;
                    List<ArticleInfo> articles;
                    if (currentProvider != null) {
                        articles = currentProvider.getArticles(index);
                    } else {
                        articles = null;
                    }
                    // A section with no article list shows the count "null".
                    String count = String.valueOf(articles != null ? Integer.valueOf(articles.size()) : null);
                    BasePlayer selectedProvider = this.playlistProvider;
                    // With no provider the index -1 never matches, so nothing is selected.
                    boolean selected = (selectedProvider != null ? selectedProvider.getSectionIndex() : -1) == index;
                    list.add(new PopupMenuItem(0, name, count, selected, null));
                    index++;
                }
            }
        }
        this.articleItems = list;
    }


public final MediaControllerCompat.d_2 getMediaController() {
        return (MediaControllerCompat.d_2) this.mediaController.getValue();
    }

    public final void postPlaybackEvent(PlaybackEvent event) {
        // Sends on this model's scope, so sends stop when the model is cleared.
        ChannelUtils.send(this.playbackEvents, a8.c1_2.o(this), event);
    }

    public final void postCommand(RadioState command) {
        ChannelUtils.send(this.commandEvents, a8.c1_2.o(this), command);
    }

    /**
     * Ignores loaded children; it exists so the subscription can be removed in onCleared.
     */
    public static final class BrowserChildrenCallback extends MediaBrowserCompat.SubscriptionCallback {

        @Override
        public final void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            Intrinsics.f(parentId, "parentId");
            Intrinsics.f(children, "children");
        }
    }
}
