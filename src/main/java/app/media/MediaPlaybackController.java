/*
 * Drives audio playback of articles behind a media session: session callbacks for play, pause,
 * seek, skip and custom commands become calls on a Player, while a BasePlayer source decides what
 * plays next. The COMMAND_INIT_RADIO_PROVIDER command must arrive first because it creates both
 * source and player; before that, most callbacks find a null player and do nothing. Players report
 * back through a Handler whose PlaybackHandler updates duration, metadata, audio focus and session
 * state by message code. Every state change publishes a PlaybackStateCompat and then either posts
 * a notification or reports a pause. PauseAction and PositionUpdater are small callbacks that call
 * back into this controller.
 */
package app.media;

import app.async.ResultsCombiner;
import app.audio.AudioFocusManager;
import app.auth.NoOpConsumer;
import app.catalog.Article;
import app.di3.AppComponent;
import app.catalog5.FetchTask;
import app.events.DataProviderEvent;
import app.feed2.FeedProvider;
import app.flow.BasePlayer;
import app.flow.IssueFlowPresenter;
import app.flow.IssuePlayer;
import app.flow.SingleArticlePlayer;
import images.ImageBaseUrl;
import app.player.Player;
import app.player.ServicePlayer;
import app.player.UrlLoadCallback;
import app.player.UrlPlayer;
import app.reader.ArticleInfo;
import app.reader.RadioPreconditions;
import data.DataStore;
import app.bus.EventBus;
import app.rx.RetryWithDelay;
import app.ui.callbacks.ActionConsumer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.observers.BiConsumerSingleObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.internal.operators.single.SingleFromCallable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class MediaPlaybackController implements AudioFocusManager.FocusChangeListener {
    /**
     * Asked for focus on play and on player message 105, released on pause; focus changes come
     * back through onAudioFocusChange.
     */
    public AudioFocusManager audioFocusHelper;
    public final Context context;
    /**
     * Article whose metadata is republished when the duration changes; metadata updates are
     * skipped while it is null.
     */
    public ArticleInfo currentItem;
    /**
     * Player-reported length, or 0 without a player; written by message handling and
     * PositionUpdater and copied into the metadata DURATION field, which media APIs read as
     * milliseconds.
     */
    public long duration;
    /**
     * Registered with context in the constructor so noisy-audio broadcasts pause playback.
     */
    public AudioNoisyReceiver noisyReceiver;
    /**
     * Receives the provider's notification, but only from updatePlaybackState while the player is
     * playing.
     */
    public final Function1<Notification, Unit> notificationCallback;
    /**
     * Builds the playback notification; a null result means nothing is posted.
     */
    public final Function0<Notification> notificationProvider;
    /**
     * Invoked by updatePlaybackState for every published state in which the player is not playing.
     */
    public final Function0<Unit> onPaused;
    /**
     * Invoked from the session's onStop callback, not from skip-to-next.
     */
    public final Function0<Unit> onSkipNext;
    /**
     * Created by the init command together with source; null until then.
     */
    public Player player;
    public final DataStore resolver;
    /**
     * Decides which article plays and what comes next; set once by the init command.
     */
    public BasePlayer source;
    public final MediaSessionCompat session;

    /**
     * Handles messages posted by the player through its Handler; every message, including unknown
     * codes, is reported as handled.
     */
    public final class PlaybackHandler implements Handler.Callback {
        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            switch (msg.what) {
                // 101 forwards a player error to session listeners as a session event.
                case 101:
                    MediaPlaybackController.this.session.sendSessionEvent("SESSION_PLAYER_UNKNOWN_ERROR", null);
                    break;
                // 102 asks the source to move on; ignored without a source.
                case 102:
                    BasePlayer basePlayer = MediaPlaybackController.this.source;
                    if (basePlayer != null) {
                        basePlayer.tryAdvance();
                        break;
                    }
                    break;
                // 103 and 104 only relay text-to-speech setup requests to session listeners.
                case 103:
                    MediaPlaybackController.this.session.sendSessionEvent("SESSION_CHECK_TTS_INSTALLED", null);
                    break;
                case 104:
                    MediaPlaybackController.this.session.sendSessionEvent("SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED", null);
                    break;
                // 105 marks playback as ready: the duration is read from the player, and when it
                // is under 1000 a UrlPlayer with a non-empty audio URL fetches the real length in
                // the background.
                case 105:
                    MediaPlaybackController mediaPlaybackController = MediaPlaybackController.this;
                    Player player = mediaPlaybackController.player;
                    mediaPlaybackController.duration = player != null ? player.getDuration() : 0L;
                    if (mediaPlaybackController.duration < 1000) {
                        Player player2 = mediaPlaybackController.player;
                        UrlPlayer urlPlayer = player2 instanceof UrlPlayer ? (UrlPlayer) player2 : null;
                        if (urlPlayer != null) {
                            PositionUpdater positionUpdater = new PositionUpdater(mediaPlaybackController);
                            ArticleInfo articleInfo = urlPlayer.item;
                            if (!TextUtils.isEmpty(articleInfo != null ? articleInfo.audioUrl : null)) {
                                // The earlier fetch is disposed so only the newest request can
                                // write the duration.
                                BiConsumerSingleObserver previousRequest = urlPlayer.durationRequest;
                                if (previousRequest != null) {
                                    DisposableHelper.dispose(previousRequest);
                                }
                                ArticleInfo articleInfo2 = urlPlayer.item;
                                String str = "";
                                if (articleInfo2 != null && (str = articleInfo2.audioUrl) == null) {
                                    str = "";
                                }
                                // PositionUpdater, handed to UrlLoadCallback here, is what writes
                                // a fetched length into duration and republishes metadata.
                                UrlLoadCallback urlLoadCallback = new UrlLoadCallback(urlPlayer, positionUpdater);
                                FetchTask fetchTask = new FetchTask(str, 1);
                                // The fetch runs on the io scheduler, its result arrives on the
                                // main thread, and failures are resubscribed through
                                // RetryWithDelay(3, 5000).
                                Single request = new SingleFromCallable<>(fetchTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 5000));
                                ResultsCombiner resultsCombiner = new ResultsCombiner(urlLoadCallback);
                                BiConsumerSingleObserver requestObserver = new BiConsumerSingleObserver<>(resultsCombiner);
                                request.subscribe(requestObserver);
                                // Kept on the player so the next 105 message can cancel this
                                // request.
                                urlPlayer.durationRequest = requestObserver;
                            }
                        }
                    }
                    // Focus, state and metadata are refreshed on every 105 message whether or not
                    // a fetch started, so metadata may carry the short duration until the fetch
                    // completes.
                    mediaPlaybackController.audioFocusHelper.requestFocus(mediaPlaybackController.context, mediaPlaybackController);
                    MediaPlaybackController.refreshPlaybackState(mediaPlaybackController);
                    ArticleInfo articleInfo3 = mediaPlaybackController.currentItem;
                    if (articleInfo3 != null) {
                        mediaPlaybackController.updateMetadata(articleInfo3);
                        break;
                    }
                    break;
                // 106 reloads the duration from the player and republishes metadata, with no
                // fetch, focus request or state change.
                case 106:
                    MediaPlaybackController mediaPlaybackController2 = MediaPlaybackController.this;
                    Player currentPlayer = mediaPlaybackController2.player;
                    mediaPlaybackController2.duration = currentPlayer != null ? currentPlayer.getDuration() : 0L;
                    ArticleInfo articleInfo4 = mediaPlaybackController2.currentItem;
                    if (articleInfo4 != null) {
                        mediaPlaybackController2.updateMetadata(articleInfo4);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    public MediaPlaybackController(Context context, MediaSessionCompat session, DataStore resolver, Function0<Unit> onSkipNext, Function0<? extends Notification> notificationProvider, Function1<? super Notification, Unit> notificationCallback, Function0<Unit> onPaused) {
        this.context = context;
        this.session = session;
        this.resolver = resolver;
        this.onSkipNext = onSkipNext;
        this.notificationProvider = (Function0<Notification>) notificationProvider;
        this.notificationCallback = (Function1<Notification, Unit>) notificationCallback;
        this.onPaused = onPaused;
        this.audioFocusHelper = new AudioFocusManager();
        // All transport controls and custom commands of the session are routed to SessionCallback
        // from here on.
        session.setCallback(new SessionCallback(), null);
        if (this.noisyReceiver == null) {
            // A noisy-audio broadcast pauses playback through PauseAction, which calls pause().
            AudioNoisyReceiver audioNoisyReceiver = new AudioNoisyReceiver(new PauseAction(this));
            this.noisyReceiver = audioNoisyReceiver;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
            context.registerReceiver(audioNoisyReceiver, intentFilter);
        }
    }

    /**
     * Publishes state 3 while the player reports playing and 2 otherwise; without a player
     * updatePlaybackState does nothing.
     */
    public static void refreshPlaybackState(MediaPlaybackController mediaPlaybackController) {
        Player player = mediaPlaybackController.player;
        mediaPlaybackController.updatePlaybackState((player != null && player.isPlaying()) ? 3 : 2);
    }

    /**
     * Focus is released and the session deactivated around the pause, and the state is republished
     * last so it reflects the player after pausing.
     */
    public final void pause() {
        this.audioFocusHelper.abandonFocus(this.context);
        Player player = this.player;
        if (player != null) {
            player.pause();
        }
        this.session.setActive(false);
        refreshPlaybackState(this);
    }

    /**
     * Focus is requested and the session activated before the player starts; the state is
     * refreshed last so it shows whether the player actually started.
     */
    public final void play() {
        this.audioFocusHelper.requestFocus(this.context, this);
        this.session.setActive(true);
        Player player = this.player;
        if (player != null) {
            player.start();
        }
        refreshPlaybackState(this);
    }

    /**
     * Duration comes from the field rather than the item, so callers update duration first; the
     * art bitmap is always null.
     */
    public final void updateMetadata(ArticleInfo item) {
        MediaSessionCompat mediaSession = this.session;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.MEDIA_ID", item.articleId);
        builder.putString("android.media.metadata.MEDIA_URI", item.audioUrl);
        builder.putString("android.media.metadata.TITLE", item.title);
        builder.putString("android.media.metadata.ARTIST", item.sectionTitle);
        builder.putString("android.media.metadata.ALBUM", item.topic);
        builder.putBitmap("android.media.metadata.ART", null);
        builder.putLong("android.media.metadata.DURATION", this.duration);
        MediaMetadataCompat meta = builder.build();
        mediaSession.setMetadata(meta);
    }

    /**
     * Does nothing without a player. Each call publishes action mask 1078 and converts the
     * player's percentage speed back to a rate, e.g. 150 becomes 1.5F.
     */
    public final void updatePlaybackState(int playbackState) {
        Player player = this.player;
        if (player != null) {
            PlaybackStateCompat.Builder actions = new PlaybackStateCompat.Builder();
            actions.setActions(1078L);
            actions.setState(playbackState, player.getCurrentPosition(), player.getSpeed() / 100.0F, SystemClock.elapsedRealtime());
            MediaSessionCompat mediaSession = this.session;
            PlaybackStateCompat playbackState2 = actions.build();
            mediaSession.setPlaybackState(playbackState2);
            // While playing, the provider's notification, if any, goes to notificationCallback;
            // otherwise the provider is called only for state 2 and onPaused runs for every
            // non-playing state.
            if (player.isPlaying()) {
                Notification notification = this.notificationProvider.invoke();
                if (notification != null) {
                    this.notificationCallback.invoke(notification);
                    return;
                }
                return;
            }
            if (playbackState == 2) {
                this.notificationProvider.invoke();
            }
            this.onPaused.invoke();
        }
    }

    @Override // app.audio.AudioFocusManager.FocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        // Values -2 and -1 pause and every other value resumes; pause() and play() also set
        // session activity, so they override these setActive calls.
        if (focusChange == -2 || focusChange == -1) {
            this.session.setActive(false);
            pause();
        } else {
            this.session.setActive(true);
            play();
        }
        this.notificationProvider.invoke();
    }

    /**
     * Sends the source's language to the player, or an empty string when there is no source or it
     * has no language; force is true only for COMMAND_TTS_FORCE_ENGLISH.
     */
    public final void applyTtsLanguage(boolean force) {
        String str;
        Player player = this.player;
        if (player != null) {
            Context context = this.context;
            BasePlayer basePlayer = this.source;
            if (basePlayer == null || (str = basePlayer.getLanguage()) == null) {
                str = "";
            }
            player.setLanguage(context, str, force);
        }
    }

    /**
     * Maps media session callbacks onto the controller, its player and its source; apart from
     * onCommand each assumes initialization has already happened.
     */
    public final class SessionCallback extends MediaSessionCompat.Callback {
        public SessionCallback() {
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onCommand(String command, Bundle bundle, android.os.ResultReceiver cb) {
            if (Intrinsics.areEqual(command, "COMMAND_INIT_RADIO_PROVIDER")) {
                // Initialization runs only while source is null, so later init commands are
                // ignored once a source exists.
                if (MediaPlaybackController.this.source == null) {
                    String string = bundle != null ? bundle.getString("issue_cid") : null;
                    String string2 = bundle != null ? bundle.getString("issue_article_id") : null;
                    // A bundle with issue_cid, or no bundle at all, builds an IssuePlayer from the
                    // issue fields; otherwise the source comes from a shared object.
                    if (bundle == null || bundle.containsKey("issue_cid")) {
                        RadioPreconditions preconditions = new RadioPreconditions(string2, bundle != null ? bundle.getInt("issue_page", 0) : 0);
                        String string4 = bundle != null ? bundle.getString("issue_article_language", null) : null;
                        Date date;
                        try {
                            String string5 = bundle != null ? bundle.getString("issue_date") : null;
                            if (string5 == null) {
                                date = new Date();
                            } else {
                                // A missing or unparseable issue_date falls back to the current
                                // time, and a parse failure is logged.
                                date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(string5);
                            }
                        } catch (Exception e2) {
                            timber.log.Timber.e(e2);
                            date = new Date();
                        }
                        Service service = AppComponent.getInstance().getServiceManager().findService(bundle != null ? bundle.getString("issue_service_name") : null);
                        MediaPlaybackController mediaPlaybackController = MediaPlaybackController.this;
                        mediaPlaybackController.source = new IssuePlayer(AppComponent.getInstance().getLibrary().findIssue(string, date), service, mediaPlaybackController.resolver, string4, string, date, preconditions);
                    } else {
                        // remove takes the object out of the shared map, so each key yields one
                        // source; objects other than FeedProvider or Article leave source null.
                        Object remove = AppComponent.getInstance().getSettingsStore().getSharedObjects().remove(Integer.valueOf(bundle.getInt("shared_object_key")));
                        if (remove instanceof FeedProvider) {
                            MediaPlaybackController mediaPlaybackController2 = MediaPlaybackController.this;
                            ImageBaseUrl imageBaseUrl = ImageBaseUrl.load().getValue();
                            mediaPlaybackController2.source = new IssueFlowPresenter(string2, (FeedProvider) remove, imageBaseUrl != null ? imageBaseUrl.baseUrl : null);
                        } else if (remove instanceof Article) {
                            MediaPlaybackController mediaPlaybackController3 = MediaPlaybackController.this;
                            mediaPlaybackController3.source = new SingleArticlePlayer((Article) remove);
                        }
                    }
                    MediaPlaybackController mediaPlaybackController4 = MediaPlaybackController.this;
                    BasePlayer createdSource = mediaPlaybackController4.source;
                    // A source that requires a service player gets ServicePlayer; any other,
                    // including a null source, gets UrlPlayer. Each player gets its own Handler
                    // with a new PlaybackHandler.
                    mediaPlaybackController4.player = (createdSource != null && createdSource.requiresServicePlayer()) ? new ServicePlayer(new Handler(new PlaybackHandler())) : new UrlPlayer(new Handler(new PlaybackHandler()));
                    MediaPlaybackController mediaPlaybackController5 = MediaPlaybackController.this;
                    BasePlayer basePlayer = mediaPlaybackController5.source;
                    if (basePlayer != null) {
                        // Commands emitted by the source are handled on the main thread by
                        // ActionConsumer.
                        basePlayer.commandSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(mediaPlaybackController5, 9));
                    }
                    // Language is applied without forcing, now that both source and player exist.
                    MediaPlaybackController.this.applyTtsLanguage(false);
                    BasePlayer basePlayer2 = MediaPlaybackController.this.source;
                    if (basePlayer2 != null) {
                        // Announces the new source on the event bus.
                        EventBus.instance.post(new DataProviderEvent(basePlayer2));
                    }
                    MediaPlaybackController mediaPlaybackController6 = MediaPlaybackController.this;
                    BasePlayer basePlayer3 = mediaPlaybackController6.source;
                    if (basePlayer3 != null) {
                        // Playback emissions go to CallbackAdapter on the main thread, and errors
                        // go to NoOpConsumer.
                        basePlayer3.playbackSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackAdapter(mediaPlaybackController6, 3), NoOpConsumer.INSTANCE);
                    }
                }
            } else if (Intrinsics.areEqual(command, "COMMAND_TTS_FORCE_ENGLISH")) {
                MediaPlaybackController.this.applyTtsLanguage(true);
            }
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onFastForward() {
            MediaPlaybackController mediaPlaybackController = MediaPlaybackController.this;
            Player player = mediaPlaybackController.player;
            if (player != null) {
                // Jumps 15000 ahead; only a UrlPlayer is clamped to its duration, e.g. 50000 of
                // 60000 becomes 60000, while other players get 65000.
                long position = player.getCurrentPosition() + 15000;
                if (position > player.getDuration() && (player instanceof UrlPlayer)) {
                    position = player.getDuration();
                }
                player.seekTo(position);
                MediaPlaybackController.refreshPlaybackState(mediaPlaybackController);
            }
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onPause() {
            MediaPlaybackController.this.pause();
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onPlay() {
            MediaPlaybackController.this.play();
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onRewind() {
            MediaPlaybackController mediaPlaybackController = MediaPlaybackController.this;
            Player player = mediaPlaybackController.player;
            if (player != null) {
                // Jumps 15000 back; only a UrlPlayer is clamped at 0, e.g. 10000 becomes 0, while
                // other players get -5000.
                long position = player.getCurrentPosition() - 15000;
                if (position < 0L && (player instanceof UrlPlayer)) {
                    position = 0L;
                }
                player.seekTo(position);
                MediaPlaybackController.refreshPlaybackState(mediaPlaybackController);
            }
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onSeekTo(long pos) {
            Player player = MediaPlaybackController.this.player;
            if (player != null) {
                player.seekTo(pos);
            }
            // The state is refreshed even without a player, where it has no effect.
            MediaPlaybackController.refreshPlaybackState(MediaPlaybackController.this);
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        @SuppressLint({"RestrictedApi"})
        public final void onSetPlaybackSpeed(float speed) {
            Player player = MediaPlaybackController.this.player;
            if (player != null) {
                // The float rate is converted to the player's percentage, so 1.5F gives 150.
                player.setSpeed(Math.round(speed * 100.0F));
            }
            MediaPlaybackController.refreshPlaybackState(MediaPlaybackController.this);
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onSkipToNext() {
            // Skipping is left to the source, which picks the next article.
            BasePlayer basePlayer = MediaPlaybackController.this.source;
            if (basePlayer != null) {
                basePlayer.playNext();
            }
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onSkipToPrevious() {
            BasePlayer basePlayer = MediaPlaybackController.this.source;
            if (basePlayer != null) {
                basePlayer.previousArticle();
            }
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public final void onStop() {
            // Stop only runs the stored callback; the player is not paused or released here.
            MediaPlaybackController.this.onSkipNext.invoke();
        }
    }
}
