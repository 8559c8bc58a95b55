/*
 * Builds the channel list screen's data from two sources: the channel list the IssueLoader loads
 * for the default service, and that service's favorites catalog. loadChannels starts both loads,
 * and each callback calls notifyChannelsUpdated. That method publishes only once both results are
 * complete, as either the first error or a list with section headings. Followed channels come
 * first, then the rest, each group in the loader's order. onCleared stops the loader's work and
 * empties both caches.
 */
package app.channels;

import kotlin.collections.CollectionsKt;
import app.util.Closeables;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.disposables.CompositeDisposable;
import app.logging.LogSetupAction;
import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.catalog5.NewspaperFilterCache;
import app.content.ContentItem;
import app.core.ResourceReader;
import app.core.Result;
import app.issues.IssueLoader;
import app.issues.ServiceIssuesCallback;
import app.core.Services;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import kotlin.collections.EmptyList;

public final class ChannelListViewModel extends ViewModel {
    public final ResourceReader resourceManager;
    /**
     * Cache that hands out the favorites catalog in loadChannels; its clearAll runs in onCleared.
     */
    public final NewspaperFilterCache subscriptions = new NewspaperFilterCache();
    public final IssueLoader channelsLoader;
    /**
     * Starts as Loading, so no list is published before the favorites catalog has delivered once.
     */
    public Result<List<Publication>> channelsResult;
    /**
     * What the screen observes: an empty-data result when loading starts, then an error or the
     * headed list of items.
     */
    public final MutableLiveData<Result<List<ContentItem<?>>>> channelsLiveData = new MutableLiveData<>();
    public List<String> channelNames;

    public ChannelListViewModel(ResourceReader resourceManager) {
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        this.resourceManager = resourceManager;
        this.channelsLoader = new IssueLoader(resourceManager);
        this.channelsResult = new Result.Loading<>();
    }

    /**
     * Static so the listener classes can call it with the view model they hold. It does nothing
     * until both results are complete; the later callback calls here again once the missing result
     * arrives.
     */
    public static final void notifyChannelsUpdated(ChannelListViewModel channelListViewModel) {
        Object data;
        Iterable iterable;
        Object obj;
        if (Closeables.isComplete(channelListViewModel.channelsLoader.issuesResource) && Closeables.isComplete(channelListViewModel.channelsResult)) {
            Result result = channelListViewModel.channelsLoader.issuesResource;
            Result.Error error = null;
            // When both results failed, the loader's error takes priority; either error is
            // republished with its data dropped.
            if (result instanceof Result.Error) {
                error = (Result.Error) result;
            } else {
                Result result2 = channelListViewModel.channelsResult;
                if (result2 instanceof Result.Error) {
                    error = (Result.Error) result2;
                }
            }
            if (error != null) {
                channelListViewModel.channelsLiveData.setValue(error.withData(null));
                return;
            }
            MutableLiveData<Result<List<ContentItem<?>>>> mutableLiveData = channelListViewModel.channelsLiveData;
            Result<List<Publication>> result3 = channelListViewModel.channelsResult;
            // A missing favorites result, or a result or loader without data, gives an empty
            // success list rather than an error.
            if (result3 != null) {
                iterable = (List) result3.getData();
                if (iterable != null) {
                    Iterable iterable2 = (List) channelListViewModel.channelsLoader.issuesResource.getData();
                    if (iterable2 != null) {
                        // split the channels into followed ones and the other sources
                        List<Publication> followedChannels = new ArrayList<>();
                        List<Publication> unfollowedChannels = new ArrayList<>();
                        Iterator it = iterable2.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Publication channel = (Publication) it.next();
                            Iterator it2 = iterable.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    Object next = it2.next();
                                    // A channel counts as followed when any favorite has the same
                                    // cid, and the inner loop stops at the first match. Example:
                                    // loaded channels A, B, C with favorite B give followed B and
                                    // others A, C.
                                    if (Intrinsics.areEqual(((Publication) next).cid, channel.cid)) {
                                        obj = next;
                                        break;
                                    }
                                } else {
                                    obj = null;
                                    break;
                                }
                            }
                            Publication Publication = (Publication) obj;
                            if (Publication != null) {
                                followedChannels.add(channel);
                            } else {
                                unfollowedChannels.add(channel);
                            }
                        }
                        List<ContentItem<?>> list = new ArrayList<>();
                        if (!followedChannels.isEmpty()) {
                            // The following heading comes first, then one newspaper item per
                            // followed channel.
                            list.add(new ContentItem.TextItem(channelListViewModel.resourceManager.getStringResource(R.string.following)));
                            for (Publication readNews : followedChannels) {
                                list.add(new ContentItem.NewspaperItem(readNews));
                            }
                        }
                        if (!unfollowedChannels.isEmpty()) {
                            // With no followed channels, the rest gets the plain sources heading;
                            // otherwise it gets the other sources heading. The example above
                            // therefore becomes: following, B, other sources, A, C.
                            String title = followedChannels.isEmpty() ? channelListViewModel.resourceManager.getStringResource(R.string.channels_sources) : channelListViewModel.resourceManager.getStringResource(R.string.channels_other_sources);
                            list.add(new ContentItem.TextItem(title));
                            for (Publication readNews : unfollowedChannels) {
                                list.add(new ContentItem.NewspaperItem(readNews));
                            }
                        }
                        data = list;
                    } else {
                        data = EmptyList.INSTANCE;
                    }
                } else {
                    data = EmptyList.INSTANCE;
                }
            } else {
                data = EmptyList.INSTANCE;
            }
            // Also reached when the loader's list is empty: both sections are skipped and the
            // success carries no items.
            mutableLiveData.setValue(new Result.Success(data, false));
        }
    }

    @Override
    public final void onCleared() {
        IssueLoader issueLoader = this.channelsLoader;
        issueLoader.disposables.dispose();
        issueLoader.cache.clear();
        this.subscriptions.clearAll();
    }

    /**
     * Without a default service nothing happens, and channelsLiveData keeps its last value.
     */
    public final void loadChannels() {
        Service Service = Services.getDefaultService();
        if (Service != null) {
            // An empty-data result is published first, replacing any earlier list while the loads
            // run.
            this.channelsLiveData.setValue(new Result.Data<>(null, 3));
            IssueLoader channelsLoader = this.channelsLoader;
            // The channel list is fetched again unless both the issue and the id resources already
            // succeeded. A repeat call after success reuses them and only renews the favorites
            // catalog.
            if (!(Closeables.isSuccess(channelsLoader.issuesResource) && Closeables.isSuccess(channelsLoader.idsResource))) {
                ChannelFollowListener channelFollowListener = new ChannelFollowListener(this);
                Objects.requireNonNull(channelsLoader);
                CompositeDisposable compositeDisposable = channelsLoader.disposables;
                Single single = channelsLoader.loadIssueIds(Service);
                ServiceIssuesCallback callback = new ServiceIssuesCallback(channelsLoader, channelFollowListener, Service);
                LogSetupAction errorLogger = new LogSetupAction(channelsLoader, channelFollowListener, 1);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(callback, errorLogger);
                single.subscribe(observer);
                // The observer goes into the loader's disposables so onCleared can stop it. Both
                // its success and its error callback are given the follow listener.
                compositeDisposable.add(observer);
            }
            // Replaces channelsResult with whatever getCatalog returns now. Later results arrive
            // through ChannelListUpdateListener, which stores them and notifies again.
            this.channelsResult = this.subscriptions.getCatalog(FilterFactory.createFavoritesFilter(CollectionsKt.listOf(Service)), new ChannelListUpdateListener(this));
        }
    }
}
