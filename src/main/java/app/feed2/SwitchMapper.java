/*
 * Second stage for category and profile feeds, applied to each emitted list. Offline it passes the
 * list through; online it runs a layout task on the Android main thread. kind picks the task and
 * also fixes the owner type it expects. 0 needs a CategoryFeed and runs ImageCacheTask; every
 * other value needs a ProfileFeed and runs ProfileLayoutTask.
 */
package app.feed2;

import java.util.List;

import io.reactivex.functions.Function;

import app.core.NetworkUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SwitchMapper
        implements Function
{
    @Override
    public final Object apply(Object obj)
    {
        switch (kind) {
            case 0:
                {
                    // A kind that does not match the owner's class fails here with a
                    // ClassCastException.
                    CategoryFeed feed = (CategoryFeed) owner;
                    List list = (List) obj;
                    Observable result;
                    if (!NetworkUtils.isConnected()) {
                        result = Observable.just(list);
                    } else {
                        // items is the list stored at construction and list is the one just
                        // emitted. ImageCacheTask updates the articles in the former and returns
                        // the latter.
                        ImageCacheTask task = new ImageCacheTask(feed, items, list);
                        result = new io.reactivex.internal.operators.observable.ObservableFromCallable<>(task).subscribeOn(AndroidSchedulers.mainThread());
                    }
                    return result;
                }
            default:
                {
                    ProfileFeed feed = (ProfileFeed) owner;
                    List list = (List) obj;
                    Observable result;
                    if (!NetworkUtils.isConnected()) {
                        result = Observable.just(list);
                    } else {
                        ProfileLayoutTask task = new ProfileLayoutTask(feed, items, list);
                        result = new io.reactivex.internal.operators.observable.ObservableFromCallable<>(task).subscribeOn(AndroidSchedulers.mainThread());
                    }
                    return result;
                }
        }
    }

    public final BaseFeedProvider owner;

    public final List items;
    public final int kind;


    public SwitchMapper(BaseFeedProvider basefeedprovider, List list, int i)
    {
        kind = i;
        owner = basefeedprovider;
        items = list;
    }
}
