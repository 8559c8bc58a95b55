/*
 * A FrameLayout holding a full-size RecyclerView that lists the default service's bookmark
 * collections. All loading goes through a main-looper Handler. Attaching to a window sends a
 * refresh message, and handleMessage then loads from CollectionsCache on the io scheduler, parses
 * the JSON array into Collection objects, and sets a new adapter on the main thread. State.mode
 * blocks overlapping loads and records the outcome. Detaching cancels any running load and resets
 * the mode to idle, so the next attach loads again.
 */
package collections;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.collections.ui.MyCollectionsAdapter;
import app.core.Services;
import comments.CollectionsCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The bookmark collections of the default service in a list. Message 100000 on handler (a refresh,
 * as the Listener's click sends) loads them again unless a load is running (state.mode 1).
 */
public class CollectionsView extends FrameLayout {
    public static final int MSG_REFRESH = 100000;

    public final State state = new State();
    /**
     * Bound to the main looper, so handleMessage and every change to state.mode run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    public final RecyclerView list;
    /**
     * Holds the running load so that detaching can cancel it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CollectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The load is disposed before the mode is reset, so a late result can no longer set LOADED
        // or FAILED after detach.
        disposables.clear();
        state.mode = State.IDLE;
        super.onDetachedFromWindow();
    }

    private boolean handleMessage(Message msg) {
        // Returning false lets any other message fall through to the Handler's own handling.
        if (msg.what != MSG_REFRESH) {
            return false;
        }
        Service service = Services.getDefaultService();
        // With no default service, or with a load already running, the message is consumed and
        // dropped. LOADED and FAILED both allow a new load.
        if (service == null || state.mode == State.LOADING) {
            return true;
        }
        state.mode = State.LOADING;
        // Each load uses a new CollectionsCache, parses on the io thread, and delivers the result
        // on the main thread.
        disposables.add(new CollectionsCache().loadCollections(service)
                .map(CollectionsView::collectionsOf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collections -> {
                    state.mode = State.LOADED;
                    list.setAdapter(new MyCollectionsAdapter(collections));
                }, error -> {
                    timber.log.Timber.e(error);
                    // On failure the current adapter, if any, stays in place and only the mode
                    // records the error.
                    state.mode = State.FAILED;
                }));
        return true;
    }

    /**
     * Null or non-array JSON gives an empty list, and elements that are not objects are skipped.
     * Example: an array of two objects and one number gives two collections.
     */
    private static List<Collection> collectionsOf(JsonElement json) {
        List<Collection> collections = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                if (element.isJsonObject()) {
                    collections.add(new Collection(element.getAsJsonObject()));
                }
            }
        }
        return collections;
    }

    /** The load state: mode IDLE, LOADING (1), LOADED or FAILED. */
    public static final class State {
        public static final int IDLE = 0;
        public static final int LOADING = 1;
        public static final int LOADED = 2;
        public static final int FAILED = 3;

        public int mode = IDLE;
    }

    /** A click listener's hold on the view it refreshes. */
    public static class Listener {
        public final CollectionsView outer;

        public Listener(CollectionsView outer) {
            this.outer = outer;
        }
    }
}
