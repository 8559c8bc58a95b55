/*
 * Builds the feed for the user's read-later collection. create looks up the profile id of the
 * default service's user and wraps a CollectionFeed for a "readlater" collection of type 1 in a
 * CachedFeedProvider. That provider's collection id is "collection_" joined with the profile id,
 * and an ArticleLanguageUpdater with clearTags enabled is attached as its listener. Each call
 * returns a new provider, and FACTORY is the shared factory.
 */
package app.feed2;

import android.content.Context;

import app.di3.AppComponent;
import app.service.StringUtils;

import app.core.Services;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class ReadLaterFactoryHolder {

    public static final class ReadLaterFactory {

        public final FeedProvider create()
        {
            Service service = Services.getDefaultService();
            Service currentService = Services.getDefaultService();
            UserInfo userInfo;
            String s;
            // With no service or no user info, the profile id is null, and that null goes to both
            // CollectionFeed and the cache name.
            if ( currentService != null && (userInfo = currentService.userInfo) != null)
                s = userInfo.profileId;
            else
                s = null;
            Context context = AppComponent.getInstance().context;
            ArticleLanguageUpdater articlelanguageupdater = new ArticleLanguageUpdater(context);
            articlelanguageupdater.clearTags = true;
            Collection readLater = new Collection();
            readLater.id = "readlater";
            readLater.title = "Read later";
            readLater.type = 1;
            CollectionFeed collection = new CollectionFeed(service, s, readLater);
            String cacheFileName = StringUtils.concat("collection_", s);
            FeedProvider provider = new CachedFeedProvider<>(collection, cacheFileName);
            provider.addListener(articlelanguageupdater);
            return provider;
        }

    }


    public static final ReadLaterFactory FACTORY = new ReadLaterFactory();

}
