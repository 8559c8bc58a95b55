/*
 * The view model behind the radio player, reaching the media service through the connection it is
 * given. Lazy getters read the connection's transport controls, connection flag, playback state
 * and metadata on first use. Commands, playback events and rate events go out through three
 * conflated channels, each exposed as a flow. The model also tracks the playback position and
 * builds section menu items from the current player. It can pause playback and ask for an issue
 * purchase. onCleared detaches its listeners and saves the player's state.
 */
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
import io.reactivex.disposables.CompositeDisposable;
import com.evsanor.pressreader.android.core.Service;
import jn.PopupMenuItem;
import app.library3.PageSource;
import app.library3.IssueItem;
import menu.DocumentLoader;
import kotlin.jvm.functions.Function0;
import pages.PageStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.fragment.FlowExtensionsKt;
import readingmap.ReadingMapHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlayerViewModel extends ViewModel implements ArticleFilter {

    public final kotlin.Lazy browserLazy;
    public final BrowserChildrenCallback browserCallback;
    public ArrayList articleItems;
    public final kotlin.Lazy mediaController;
    public final kotlinx.coroutines.flow.Flow playbackFlow;
    public final kotlin.Lazy serviceLazy;
    public PageSource pageSource;
    /**
     * The section index last posted as a SectionChanged command.
     */
    public int lastIndex;
    public final kotlinx.coroutines.channels.Channel playbackEvents;
    public final ReadingMapHelper readingMapHelper;
    public final kotlinx.coroutines.channels.Channel rateEvents;
    public final kotlinx.coroutines.flow.Flow rateFlow;
    public final ServiceRepository serviceManager;
    public final kotlinx.coroutines.channels.Channel commandEvents;
    /**
     * Set to true by ConnectedObserver after the radio init command is sent.
     */
    public boolean isPrepared;
    public final kotlin.Lazy sessionLazy;
    public final kotlinx.coroutines.flow.Flow commandFlow;
    public PageStore pageStore;
    public BasePlayer playlistProvider;
    public int currentIndex;
    public final CompositeDisposable disposables;
    public ArticleInfo currentArticle;
    // The issue being read and its table of contents, when the radio plays an issue.
    public IssueItem currentIssue;
    public ArrayList<DocumentLoader> tocItems;
    public final MediaBrowserController serviceConnection;
    public final PlaybackTracker playbackTracker;
    /**
     * Created together with this model, so onCleared can remove the very instance registered in
     * the constructor.
     */
    private final app.hub.EventObserver positionObserver = new app.hub.EventObserver(this, 3);

    public PlayerViewModel(MediaBrowserController serviceConnection, ServiceRepository serviceManager, ReadingMapHelper readingMapHelper) {
        super();
        Intrinsics.checkNotNullParameter(serviceConnection, "serviceConnection");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(readingMapHelper, "readingMapHelper");
        this.serviceConnection = serviceConnection;
        this.serviceManager = serviceManager;
        this.readingMapHelper = readingMapHelper;
        final class MediaControllerGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                MediaControllerCompat controller = PlayerViewModel.this.serviceConnection.mediaController;
                return controller != null ? controller.getTransportControls() : null;
            }

            public MediaControllerGetter() {
                super(0);
            }
        }
        // A lazy value is computed once and cached. If the controller is null on the first read,
        // getMediaController returns null for the life of this model; the other three lazies
        // likewise keep their first value.
        this.mediaController = kotlin.LazyKt.lazy(new MediaControllerGetter());
        final class ServiceGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return PlayerViewModel.this.serviceConnection.isConnected;
            }

            public ServiceGetter() {
                super(0);
            }
        }
        this.serviceLazy = kotlin.LazyKt.lazy(new ServiceGetter());
        final class BrowserGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return PlayerViewModel.this.serviceConnection.playbackState;
            }

            public BrowserGetter() {
                super(0);
            }
        }
        this.browserLazy = kotlin.LazyKt.lazy(new BrowserGetter());
        final class SessionGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return PlayerViewModel.this.serviceConnection.metadata;
            }

            public SessionGetter() {
                super(0);
            }
        }
        this.sessionLazy = kotlin.LazyKt.lazy(new SessionGetter());
        // CONFLATED keeps only the newest unreceived element, so a burst of commands can collapse
        // to the last one. receiveAsFlow delivers each element to a single collector.
        final kotlinx.coroutines.channels.Channel commandChannel = kotlinx.coroutines.channels.ChannelKt.Channel(kotlinx.coroutines.channels.Channel.CONFLATED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.commandEvents = commandChannel;
        this.commandFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(commandChannel);
        final kotlinx.coroutines.channels.Channel playbackChannel = kotlinx.coroutines.channels.ChannelKt.Channel(kotlinx.coroutines.channels.Channel.CONFLATED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.playbackEvents = playbackChannel;
        this.playbackFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(playbackChannel);
        final kotlinx.coroutines.channels.Channel rateChannel = kotlinx.coroutines.channels.ChannelKt.Channel(kotlinx.coroutines.channels.Channel.CONFLATED, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.rateEvents = rateChannel;
        this.rateFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(rateChannel);
        // Starts at -1, which no valid section index equals, so the first article change in a
        // valid section posts SectionChanged.
        this.lastIndex = -1;
        this.disposables = new CompositeDisposable();
        // The media service hands the radio's player over on the event bus once it has built it.
        this.disposables.add(app.bus.EventBus.instance.listen(app.events.DataProviderEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new app.analytics.MultiUpdateConsumer(this, 6)));
        this.browserCallback = new BrowserChildrenCallback();
        this.playbackTracker = new PlaybackTracker(serviceConnection);
        // observeForever is not tied to a lifecycle, so onCleared must remove the observer
        // explicitly.
        this.playbackTracker.position.observeForever(positionObserver);
    }

    @Override
    public final boolean matches(ArticleInfo article) {
        Intrinsics.checkNotNullParameter(article, "article");
        final Article articleData = article.articleData;
        if (articleData != null && !articleData.isLayoutV2()) {
            final MediaControllerCompat.TransportControls controls = getMediaController();
            if (controls != null) {
                controls.pause();
            }
            final Service defaultService = this.serviceManager.getDefaultService();
            if (defaultService != null) {
                final Object[] args = new Object[2];
                final Issue source = article.articleData.source;
                args[0] = source != null ? source.getYear() : null;
                final Issue source2 = article.articleData.source;
                args[1] = source2 != null ? source2.getDateString() : null;
                // The issue key is the year followed directly by the date string. A missing source
                // makes each part the text null, since %s formats null that way.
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
        // clear disposes the event bus subscription but leaves the container usable.
        this.disposables.clear();
        this.playbackTracker.stop();
        this.playbackTracker.position.removeObserver(positionObserver);
        this.serviceConnection.onConnected();
        final BrowserChildrenCallback callback = this.browserCallback;
        final MediaBrowserCompat mediaBrowser = this.serviceConnection.mediaBrowser;
        // Unsubscribes the callback from the "parentId" subscription.
        if (TextUtils.isEmpty("parentId")) {
            throw new IllegalArgumentException("parentId is empty");
        }
        mediaBrowser.unsubscribe("parentId", callback);
        this.readingMapHelper.release();
        // The player's state is saved last, after every listener is detached.
        final BasePlayer provider = this.playlistProvider;
        if (provider != null) {
            provider.saveState();
        }
    }

    /**
     * Builds one menu item per section: the section name as the title, its article count as the
     * text, and selected for the player's current index. With sections News (5 articles) and
     * Sports (3) and index 1, this gives (News, 5, false) and (Sports, 3, true). With no player or
     * null sections, the items are null; with zero sections, they are an empty list.
     */
    public final void loadArticleItems() {
        BasePlayer provider = this.playlistProvider;
        ArrayList list = null;
        if (provider != null) {
            Iterable sections = provider.getSections();
            if (sections != null) {
                list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sections, 10));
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
                    // A null article list makes the count the text null, since String.valueOf
                    // formats null that way.
                    String count = String.valueOf(articles != null ? Integer.valueOf(articles.size()) : null);
                    BasePlayer selectedProvider = this.playlistProvider;
                    // With no player, the comparison is against -1, so no item is selected.
                    boolean selected = (selectedProvider != null ? selectedProvider.getSectionIndex() : -1) == index;
                    list.add(new PopupMenuItem(0, name, count, selected, null));
                    index++;
                }
            }
        }
        // Replaces any earlier list, with null when nothing was built.
        this.articleItems = list;
    }


/** The playlist of the current radio, or null before one is loaded. */
    public final BasePlayer getPlayer() {
        return this.playlistProvider;
    }

/**
 * Returns the cached transport controls, which may be null; matches checks for null before
 * pausing.
 */
public final MediaControllerCompat.TransportControls getMediaController() {
        return (MediaControllerCompat.TransportControls) this.mediaController.getValue();
    }

    public final void postPlaybackEvent(PlaybackEvent event) {
        // Both post methods pass viewModelScope along with the value, tying sending to this
        // model's scope.
        FlowExtensionsKt.send(this.playbackEvents, androidx.lifecycle.ViewModelKt.getViewModelScope(this), event);
    }

    public final void postCommand(RadioState command) {
        FlowExtensionsKt.send(this.commandEvents, androidx.lifecycle.ViewModelKt.getViewModelScope(this), command);
    }

    /**
     * Adds nothing to postCommand: a state goes out as a command.
     */
    public final void updateState(RadioState state) {
        postCommand(state);
    }

    /** Drops the loaded radio, its sections and the current article. */
    public final void reset() {
        this.playlistProvider = null;
        this.articleItems = null;
        this.currentArticle = null;
        // Back to -1, so the next article change posts its section again.
        this.lastIndex = -1;
    }

    /**
     * Loaded children trigger only the two null checks.
     */
    public static final class BrowserChildrenCallback extends MediaBrowserCompat.SubscriptionCallback {

        @Override
        public final void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            Intrinsics.checkNotNullParameter(parentId, "parentId");
            Intrinsics.checkNotNullParameter(children, "children");
        }
    }
}
