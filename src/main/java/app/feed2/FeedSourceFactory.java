/*
 * Chooses and builds the app's home feed provider from the collection settings in the app
 * configuration, keeping it in the static current field. Provider.create checks in order: type
 * None gives an empty feed, a non-empty collectionName gives a cached collection feed, a non-empty
 * profileId gives a profile feed, and otherwise a cached latest-news feed is used. The chosen
 * provider gets an ArticleLanguageUpdater listener, and current is first filled during class
 * initialisation.
 */
package app.feed2;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.di3.AppComponent;
import app.profile.parse.ProfileInfo;
import app.remoteconfig.AppConfiguration;

/**
 * Picks the home feed provider from the collection settings of the app configuration.
 */
public final class FeedSourceFactory {

    public static final Provider factory = new Provider();
    /**
     * create writes current itself as well, so both this initialiser and any later create call
     * replace the shared provider.
     */
    public static FeedProvider current = factory.create();

    public static final class Provider {
        public final FeedProvider create() {
            final Service source = app.core.Services.getDefaultService();
            final AppConfiguration config = AppComponent.getInstance().getConfig();
            final Context context = AppComponent.getInstance().context;
            final ArticleLanguageUpdater languageUpdater = new ArticleLanguageUpdater(context);

            final AppConfiguration.CollectionConfig collectionConfig = config.collection;
            if (collectionConfig.type == AppConfiguration.ConfigType.None) {
                // Without a default service, current keeps its previous value and is returned;
                // during class initialisation that value is null.
                if (source != null) {
                    current = new EmptyFeedProvider(source);
                }
            } else if (collectionConfig.collectionName.length() > 0) {
                Collection collection = new Collection();
                collection.id = config.collection.collectionName;
                collection.key = config.collection.collectionKey;
                CollectionFeed2 provider = new CollectionFeed2(source,
                        config.collection.profileId,
                        collection);

                // The tag given to the cache wrapper is "collectionz_" plus the collection name,
                // so it differs for each configured collection.
                current = new CachedFeedProvider<>(provider, "collectionz_" + config.collection.collectionName);

            } else if (config.collection.profileId.length() > 0) {
                ProfileInfo profileInfo = new ProfileInfo(config.collection.profileId, null);
                current = new ProfileFeed(source, profileInfo);

            } else {
                LatestNewsFeed provider = new LatestNewsFeed(source);
                // Without a service the concatenation gives "homefeed_null"; otherwise the tag
                // ends with the service's createdTime.
                current = new CachedFeedProvider<>(provider, "homefeed_" + (source != null ? Long.valueOf(source.createdTime) : null));

            }

            // Only the None branch without a service can leave current null here.
            if (current != null) {
                current.addListener(languageUpdater);
            }
            return current;
        }
    }
}
